/*
 * Supplies SecondarySensorStateHolder's current value, fetched again on every call.
 */
package app.analytics

object SecondaryProviderLambda : Function0<Any?> {
    override fun invoke(): Any? = SecondarySensorStateHolder.Companion.get()
}
