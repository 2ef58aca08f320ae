package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/**
 * The binding of a vehicle type to choose (item_vehicle_type): its card, the vehicle's picture,
 * the selection mark and the type's name.
 */
class ItemVehicleTypeBinding(
    override val root: ConstraintLayout,
    @JvmField val cvNewVehicle: MaterialCardView,
    @JvmField val ivCar: ImageView,
    @JvmField val ivMark: ImageView,
    @JvmField val tvVehicleName: TextView
) : ViewBinding
