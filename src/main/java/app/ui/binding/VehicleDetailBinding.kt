package app.ui.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of a vehicle's detail dialog (fragment_list_view): close button, action button, type icon and plate. */
class VehicleDetailBinding(
    val root: ConstraintLayout,
    val button: View,
    val mainView: View,
    val headerView: View,
    val textView: View
)
