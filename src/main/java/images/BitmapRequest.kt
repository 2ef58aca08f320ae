package images

import android.graphics.Bitmap
import com.dorlemex.priveto.input.PriveToStep
import com.squareup.picasso.Picasso

/**
 * Fetches a step's remote illustration (its stringIllustration URL) as a bitmap. Runs on the
 * calling thread, so callers use a background dispatcher.
 */
class BitmapRequest(private val step: PriveToStep) {

    /** The downloaded bitmap, or null when there is no URL or the download fails. */
    fun requestBitmap(): Bitmap? {
        val url = step.stringIllustration ?: return null
        return try {
            Picasso.get().load(url).get()
        } catch (e: Exception) {
            null
        }
    }
}
