package ui

import android.view.View

/** Shows a screen's buttons as usable or not. */
object ViewUtils {
    /** Enables or disables [view]; a disabled view is drawn at half opacity. */
    @JvmStatic
    fun setButtonEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) 1f else 0.5f
    }

    /** Shows [view] or removes it from the layout. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
