/*
 * Supplies DefaultSensorStateHolder's current value, fetched again on every call.
 */
package app.analytics

object DefaultProviderLambda : Function0<Any?> {
    override fun invoke(): Any? = DefaultSensorStateHolder.Companion.get()
}
