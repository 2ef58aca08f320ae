package widgets

import android.widget.TextView

/** Small view settings the screens share. */
object AttributeResolver {

    /** Shows the drawable [drawableRes] at the start of [view] (a field's icon). */
    @JvmStatic
    fun setStartIcon(view: TextView, drawableRes: Int) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
    }
}
