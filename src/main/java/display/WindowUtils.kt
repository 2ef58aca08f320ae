package display

import android.view.Window
import android.view.WindowManager

/** Leaves full screen so the system permission prompt shows over the status bar. */
object WindowUtils {
    fun configure(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
