package app.adapters

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IrregularityVehicleRowBinding as ActivityBinding

class IrregularityViewHolder(
    val adapter: MixedListAdapter,
    itemView: ActivityBinding
) : RecyclerView.ViewHolder(itemView.root) {

    val cancelText: TextView = itemView.cancelText
    val dateVehicleText: TextView = itemView.dateVehicleText
    val detailText: TextView = itemView.detailText
    /**
     * From here on, the label and value fields are cast to TextView. A view of any other type
     * throws ClassCastException when the holder is built.
     */
    val detailsLayout: ConstraintLayout = itemView.detailsLayout
    val expirationVehicleText: TextView = itemView.expirationVehicleText
    val irregularitiesNumberText: TextView = itemView.irregularitiesNumberText
    val labelDateText: TextView = itemView.labelDateText as TextView
    val labelExpirationText: TextView = itemView.labelExpirationText as TextView
    val labelIrregularitiesText: TextView = itemView.labelIrregularitiesText as TextView
    val labelLicensePlateText: TextView = itemView.labelLicensePlateText as TextView
    val labelTotalValueText: TextView = itemView.labelTotalValueText as TextView
    val plateText: TextView = itemView.plateText as TextView
    val totalValueText: TextView = itemView.totalValueText as TextView
}
