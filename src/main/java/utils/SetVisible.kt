package utils

import android.view.View
import ui.ViewUtils

/** ViewUtils.setVisible in the form the screens call it on a view. */
fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)
