package app.adapters

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityBinding

class IrregularityViewHolder(
    val adapter: MixedListAdapter,
    itemView: ActivityBinding
) : RecyclerView.ViewHolder(itemView.kasterVehicle as ConstraintLayout) {

    val cancelText: TextView = itemView.clIrregularitiesActivity
    val dateVehicleText: TextView = itemView.motorcycleIrregularities
    val detailText: TextView = itemView.textOnDemandSubtitle
    /**
     * From here on, several fields are cast: detailsLayout to ConstraintLayout and the label and
     * value fields to TextView. A view of any other type throws ClassCastException when the holder
     * is built.
     */
    val detailsLayout: ConstraintLayout = itemView.ivChevron as ConstraintLayout
    val expirationVehicleText: TextView = itemView.tvGetRegistration
    val irregularitiesNumberText: TextView = itemView.linearLayout1
    val labelDateText: TextView = itemView.tvLoadingPoint as TextView
    val labelExpirationText: TextView = itemView.tvCaption as TextView
    val labelIrregularitiesText: TextView = itemView.infraction as TextView
    val labelLicensePlateText: TextView = itemView.textHistory as TextView
    val labelTotalValueText: TextView = itemView.tvStep3 as TextView
    val plateText: TextView = itemView.tvVehicleLicense as TextView
    val totalValueText: TextView = itemView.tvValue as TextView
}
