package imaging

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/** An image loader target that hands the loaded bitmap to onBitmapLoaded(bitmap); a failed load shows nothing. */
interface BitmapCallback : Target {
    fun onBitmapLoaded(bitmap: Bitmap)

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) = onBitmapLoaded(bitmap)

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
