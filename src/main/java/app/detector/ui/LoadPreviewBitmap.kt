/*
 * Decodes an image file off the main thread, then shows it with rounded corners and keeps the
 * bitmap on the activity.
 */
package app.detector.ui

import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.dorlemex.priveto.PreviewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PreviewActivity.loadPreviewBitmap(path: String) {
    // Only the decode runs on Dispatchers.IO; the view update below runs back on the caller's
    // dispatcher.
    val bitmap = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path) }
    binding.apply {
        (ivDocument as ImageView).setImageDrawable(
            RoundedBitmapDrawableFactory.create(resources, bitmap).apply { cornerRadius = 50f }
        )
    }
    // previewBitmap is set only after the image view has been given the drawable.
    previewBitmap = bitmap
}
