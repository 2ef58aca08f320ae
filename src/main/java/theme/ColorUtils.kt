package theme

import android.graphics.Color
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Colour helpers of the detector screen. */
object ColorUtils {

    /** A configured colour text ("#RRGGBB" or "#AARRGGBB") as a colour int. */
    fun parseColor(color: String): Int = Color.parseColor(color)

    /** Tints [view] with the colour resource [colorRes]: a bar's spinner, a text, or an image. */
    fun tint(view: View, colorRes: Int) {
        val color = ContextCompat.getColor(view.context, colorRes)
        when (view) {
            is ProgressBar -> view.indeterminateTintList = ColorStateList.valueOf(color)
            is TextView -> view.setTextColor(color)
            is ImageView -> view.setColorFilter(color)
        }
    }
}
