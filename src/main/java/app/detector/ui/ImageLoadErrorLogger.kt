/*
 * Prints a fixed message for any image-loading error, ignoring the throwable.
 */
package app.detector.ui

internal object ImageLoadErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        println("Error loading image")
    }
}
