package app.detector.ui

/**
 * Used as the image load error callback. It prints a fixed line and discards the exception.
 */
internal object ImageLoadErrorLogger : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        println("Error loading image")
    }
}
