/*
 * No-op callback: invoking it does nothing and simply returns Unit.
 */
package app.analytics

object UnitLambda : Function0<Unit> {
    override fun invoke() {
    }
}
