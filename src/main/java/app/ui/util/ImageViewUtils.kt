/*
 * Colors an ImageView's image: applyMultiplyFilter takes a color int, and setTintedDrawable takes
 * a color resource id.
 */
package app.ui.util

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.widget.ImageView
import androidx.core.content.ContextCompat

fun ImageView.applyMultiplyFilter(color: Int) {
    // From Android Q a BlendModeColorFilter is used; older versions fall back to the PorterDuff
    // multiply mode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val bf = BlendModeColorFilter(color, BlendMode.MULTIPLY)
        colorFilter = bf
    } else {
        setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }
}

fun ImageView.setTintedDrawable(color: Int) {
    val drawable = ContextCompat.getDrawable(context, 2131231067)
    // mutate keeps the tint off other users of the same drawable resource; if the drawable is
    // missing, the image is set to null.
    drawable?.mutate()?.setTint(ContextCompat.getColor(context, color))
    setImageDrawable(drawable)
}

/**
 * The same helpers in the form the screens call them: ImageViewUtils.x(view, ...).
 */
object ImageViewUtils {
    @JvmStatic
    fun applyMultiplyFilter(view: ImageView, color: Int) = view.applyMultiplyFilter(color)

    @JvmStatic
    fun setTintedDrawable(view: ImageView, color: Int) = view.setTintedDrawable(color)
}
