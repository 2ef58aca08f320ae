package app.ui.binding

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The views of the vehicle list (layout content): the empty-list message (cardView), the list's
 * container (imageView), the list and the loading bar.
 */
class VehicleListBinding(
    val rootLayout: ConstraintLayout,
    val cardView: ConstraintLayout,
    val imageView: ConstraintLayout,
    val recyclerView: RecyclerView,
    val progressBar: ProgressBar
) {
    val root: View get() = rootLayout
}
