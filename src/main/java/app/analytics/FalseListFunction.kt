/*
 * Predicate that returns false for every list and never reads its contents.
 */
package app.analytics

object FalseListFunction : Function1<List<*>, Boolean> {
    override fun invoke(behaviorList: List<*>) = false
}
