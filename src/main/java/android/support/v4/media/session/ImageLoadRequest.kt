package android.support.v4.media.session

import android.widget.ImageView
import com.squareup.picasso.RequestCreator

/** An image load SharedOutlines.checkedImageLoad prepared: into(view) shows the image in the view. */
class ImageLoadRequest(private val request: RequestCreator) {
    fun into(view: ImageView) = request.into(view)
}
