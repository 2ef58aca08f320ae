package app.ui

import android.view.View

/** Enables or disables a button as ui.ViewUtils does (half opacity when disabled), called as an extension here. */
fun View.setButtonEnabled(enabled: Boolean) = ui.ViewUtils.setButtonEnabled(this, enabled)
