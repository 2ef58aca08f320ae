/*
 * Turns one stack frame into the text that StackTraceElement.toString gives.
 */
package app.analytics

object StackTraceToStringLambda : Function1<StackTraceElement, String> {
    override fun invoke(stackTraceElement: StackTraceElement): String {
        return stackTraceElement.toString()
    }
}
