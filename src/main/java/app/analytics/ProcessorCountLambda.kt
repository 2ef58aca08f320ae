/*
 * Reports how many processors the runtime sees, read again on each call.
 */
package app.analytics

object ProcessorCountLambda : Function0<Int> {
    override fun invoke(): Int {
        val runtime = Runtime.getRuntime()
        return runtime.availableProcessors()
    }
}
