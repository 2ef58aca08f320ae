package screen

import android.view.Window

/** Tracks the window the user acts in, so logged events name their screen. */
object WindowHelper {

    /** Title of the window last acted in (the activity's class name when it has none). */
    @JvmStatic
    var currentScreen: String? = null
        private set

    @JvmStatic
    fun updateWindow(window: Window) {
        val title = window.attributes.title?.toString()
        currentScreen = if (title.isNullOrEmpty()) window.context.javaClass.name else title
    }
}
