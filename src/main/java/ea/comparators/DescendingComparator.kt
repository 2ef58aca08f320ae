/*
 * Orders Comparable values largest first by swapping the operands, and reversed() returns the
 * ascending singleton.
 */
package ea.comparators

object DescendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> = AscendingComparator
}
