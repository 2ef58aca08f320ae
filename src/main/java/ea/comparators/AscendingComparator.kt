/*
 * Orders Comparable values by their natural order, smallest first, and reversed() returns the
 * descending singleton.
 */
package ea.comparators

object AscendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any>> = DescendingComparator
}
