package image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/** An image loader target that hands the loaded bitmap to onBitmapReady; a failed load shows nothing. */
interface BitmapListener : Target {
    fun onBitmapReady(bitmap: Bitmap)

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) = onBitmapReady(bitmap)

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
