/*
 * Tests whether a Number, converted to Int, is zero. Because toInt truncates, 0.7 and 4294967296L
 * both count as zero.
 */
package app.analytics

object IsZeroIntPredicate : (Any) -> Boolean {

    override fun invoke(value: Any): Boolean {
        return (value as Number).toInt() == 0
    }
}
