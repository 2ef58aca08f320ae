/*
 * Returns ProviderValue.instance.value() on each call, with no caching or conversion.
 */
package app.analytics

object ProviderGetter : Function0<Any?> {
    override fun invoke(): Any? {
        return ProviderValue.instance.value()
    }
}
