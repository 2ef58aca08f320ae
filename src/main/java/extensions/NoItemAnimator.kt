package extensions

import androidx.recyclerview.widget.RecyclerView
import app.error2.ImageHelpers

/** A list whose rows change without animation. */
fun RecyclerView.noItemAnimator() = ImageHelpers.setNoItemAnimator(this)

/** The same, under the name the payment screens import. */
fun RecyclerView.setNoItemAnimator() = noItemAnimator()
