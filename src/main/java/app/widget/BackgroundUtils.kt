package app.widget

import android.view.View

/** Background helpers for form fields. */
object BackgroundUtils {
    /** Gives the view the drawable resId (a rounded shape) as its background. */
    fun roundBackground(view: View, resId: Int) {
        view.setBackgroundResource(resId)
    }
}
