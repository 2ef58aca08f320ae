package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of a country row of the flag list: flag, name and dialling code; the root is also the clickable container. */
class VehicleItemBinding(
    val root: ConstraintLayout,
    val imgFlag: ImageView,
    val container: ConstraintLayout,
    val countryName: TextView,
    val countryCode: TextView
)
