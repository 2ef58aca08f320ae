/*
 * Supplies TertiarySensorStateHolder's current value, fetched again on every call.
 */
package app.analytics

object TertiaryProviderLambda : Function0<Any?> {
    override fun invoke(): Any? = TertiarySensorStateHolder.Companion.get()
}
