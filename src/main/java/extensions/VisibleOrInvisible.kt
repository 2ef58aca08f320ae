package extensions

import android.view.View

/** Shows the view when [visible], otherwise hides it keeping its space. */
fun View.visibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
