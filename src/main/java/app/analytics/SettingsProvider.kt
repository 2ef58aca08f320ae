/*
 * Returns SettingsValue.instance.value() on each call, with no caching or conversion.
 */
package app.analytics

object SettingsProvider : Function0<Any?> {
    override fun invoke(): Any? {
        return SettingsValue.instance.value()
    }
}
