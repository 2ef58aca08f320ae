package android.support.v4.media.session

import android.widget.ImageView
import com.squareup.picasso.RequestCreator

/** An image load a_2.p prepared: b(view) shows the image in the view. */
class ImageLoadRequest(private val request: RequestCreator) {
    fun b(view: ImageView) = request.into(view)
}
