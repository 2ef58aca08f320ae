/*
 * Maps a MappedEntry's primary and secondary values under two configured key names.
 */
package app.analytics

object ToPairsMapper : Function1<Any?, Map<String, Any?>> {
    override fun invoke(entry: Any?): Map<String, Any?> {
        // Any other input type throws ClassCastException here.
        entry as MappedEntry
        return mapOf(
            PrimaryKeyName.instance.value() to entry.primary,
            SecondaryKeyName.instance.value() to entry.secondary
        )
    }
}
