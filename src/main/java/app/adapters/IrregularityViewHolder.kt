/*
 * Exposes each child view of an irregularity row as a typed field, copied once from
 * IrregularityVehicleRowBinding when the holder is built. Besides the displayed values, it holds a
 * label view for each value and the detailsLayout group. It also keeps the MixedListAdapter that
 * created it, so code that binds a row can reach the adapter through the holder.
 */
package app.adapters

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IrregularityVehicleRowBinding

class IrregularityViewHolder(
    val adapter: MixedListAdapter,
    itemView: IrregularityVehicleRowBinding
) : RecyclerView.ViewHolder(itemView.root) {

    val cancelText: TextView = itemView.cancelText
    val dateVehicleText: TextView = itemView.dateVehicleText
    val detailText: TextView = itemView.detailText
    val detailsLayout: ConstraintLayout = itemView.detailsLayout
    val expirationVehicleText: TextView = itemView.expirationVehicleText
    val irregularitiesNumberText: TextView = itemView.irregularitiesNumberText
    val labelDateText: TextView = itemView.labelDateText
    val labelExpirationText: TextView = itemView.labelExpirationText
    val labelIrregularitiesText: TextView = itemView.labelIrregularitiesText
    val labelLicensePlateText: TextView = itemView.labelLicensePlateText
    val labelTotalValueText: TextView = itemView.labelTotalValueText
    val plateText: TextView = itemView.plateText
    val totalValueText: TextView = itemView.totalValueText
}
