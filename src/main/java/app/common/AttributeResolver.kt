package app.common

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

/** Colours the face capture's views from colour resources. */
object AttributeResolver {
    /** Tints [view]'s image with the colour resource [colorRes]. */
    @JvmStatic
    fun setImageTint(view: ImageView, colorRes: Int) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ContextCompat.getColor(view.context, colorRes)))
    }
}
