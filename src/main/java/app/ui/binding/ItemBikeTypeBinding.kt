package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The binding of a bike row with its type and battery (item_bike_type). */
class ItemBikeTypeBinding(
    override val root: ConstraintLayout,
    @JvmField val textViewBikeNumber: TextView,
    @JvmField val textNumberPercent: TextView,
    @JvmField val imageViewBike: ImageView,
    @JvmField val imageViewBateria: ImageView,
    @JvmField val clBikeKids: ConstraintLayout,
    @JvmField val clBikeEletrica: ConstraintLayout,
    @JvmField val clBikeAdulta: ConstraintLayout
) : ViewBinding
