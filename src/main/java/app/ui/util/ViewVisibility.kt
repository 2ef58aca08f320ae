package app.ui.util

import android.view.View

/** Shows the view or removes it from the layout, as ui.ViewUtils does, called as an extension here. */
fun View.setVisible(visible: Boolean) = ui.ViewUtils.setVisible(this, visible)
