package app.view

import android.widget.TextView
import androidx.core.content.ContextCompat

/** Gives [this] text the colour [colorRes]. */
fun TextView.applyTextStyle(colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}
