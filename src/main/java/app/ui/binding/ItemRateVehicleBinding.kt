package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The binding of a city rate row with its vehicle (item_rate_vehicle). */
class ItemRateVehicleBinding(
    override val root: ConstraintLayout,
    @JvmField val tvRatePrice: TextView,
    @JvmField val tvCityName: TextView,
    @JvmField val tvCityTitle: TextView,
    @JvmField val ivVehicle: ImageView,
    @JvmField val clRate: ConstraintLayout,
    @JvmField val tvCzad: TextView,
    @JvmField val tvTotalLabel: TextView,
    @JvmField val tvDiscountLabel: TextView,
    @JvmField val ivHelp: AppCompatImageView
) : ViewBinding
