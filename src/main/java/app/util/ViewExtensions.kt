package app.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.error2.ImageHelpers
import ui.ViewUtils

/** ViewUtils.setButtonEnabled in the form the screens call it on a button. */
fun View.setButtonState(enabled: Boolean) = ViewUtils.setButtonEnabled(this, enabled)

/** ImageHelpers.setNoItemAnimator in the form the screens call it on a list. */
fun RecyclerView.setNoItemAnimator() = ImageHelpers.setNoItemAnimator(this)
