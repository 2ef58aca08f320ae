/*
 * Tests whether a Number converted to Long is zero. Unlike the Int test, 4294967296L is nonzero
 * here.
 */
package app.analytics

object IsZeroLongPredicate : (Any) -> Boolean {

    override fun invoke(value: Any) = (value as Number).toLong() == 0L
}
