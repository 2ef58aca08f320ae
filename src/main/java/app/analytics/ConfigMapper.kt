/*
 * Casts its input to a DataStoreEntry, pairs each of its two values with the string from its
 * matching key object, and returns whatever t_2.f builds from those pairs. Any other input type
 * throws ClassCastException.
 */
package app.analytics

object ConfigMapper : (Any) -> Any {

    override fun invoke(input: Any): Any {
        val entry = input as DataStoreEntry
        return t_2.f(
            kotlin.Pair(
                FirstValueKey
                    .INSTANCE
                    .value(),
                entry.firstValue
            ),
            kotlin.Pair(
                SecondValueKey
                    .INSTANCE
                    .value(),
                entry.secondValue
            )
        )
    }
}
