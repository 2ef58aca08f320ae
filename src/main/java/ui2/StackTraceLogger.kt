package ui2

/**
 * Implements the function type so it can be passed directly as an (Exception) -> Unit callback.
 */
object StackTraceLogger : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        exception.printStackTrace()
    }
}
