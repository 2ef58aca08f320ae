package util

import android.view.View
import android.view.Window

/** The document capture's window settings. */
object ViewUtils {
    /**
     * Lays the capture screen out again under the system bars once a dialog over it has gone:
     * the bars stay visible and the content keeps its full-screen layout.
     */
    @JvmStatic
    fun showActionBar(window: Window) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
