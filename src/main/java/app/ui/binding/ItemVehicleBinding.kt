package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The binding of a vehicle row with its plate, date and picture (item_vehicle). */
class ItemVehicleBinding(
    override val root: ConstraintLayout,
    @JvmField val tvDate: TextView,
    @JvmField val clLayout: ConstraintLayout,
    @JvmField val tvPlateNumber: TextView,
    @JvmField val ivVehicle: ImageView
) : ViewBinding
