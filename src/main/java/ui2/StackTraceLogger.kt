package ui2

/**
 * Implements the function type so it can be passed directly as a (Throwable) -> Unit callback.
 */
object StackTraceLogger : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        exception.printStackTrace()
    }
}
