package app.images

import android.graphics.BitmapFactory
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL
import kotlin.coroutines.Continuation

/**
 * Downloads the image at [url] and shows it in [imageView] on the main thread; a failed download
 * or an undecodable image goes to [onLoadFailure], also on the main thread.
 */
class LoadImageTask(
    private val url: String,
    private val onLoadFailure: (Throwable) -> Unit,
    private val imageView: ImageView,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) {
            runCatching {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                    ?: throw IllegalStateException("not an image: $url")
            }
        }
        withContext(Dispatchers.Main) {
            result.fold({ imageView.setImageBitmap(it) }, { onLoadFailure(it) })
        }
    }
}
