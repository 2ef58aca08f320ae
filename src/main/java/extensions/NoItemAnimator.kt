package extensions

import androidx.recyclerview.widget.RecyclerView
import app.error2.ImageHelpers

/** ImageHelpers.setNoItemAnimator as the list screens call it on their RecyclerView. */
fun RecyclerView.setNoItemAnimator() = ImageHelpers.setNoItemAnimator(this)
