/*
 * Returns its argument exactly as given, null included, for use as a function value.
 */
package app.analytics

object IdentityFunction : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return value
    }
}
