/*
 * Holds the irregularity card's views, read once from the binding when the holder is built, so
 * binding code reaches them as fields. The adapter is kept beside them.
 */
package ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.ui.binding.ItemIrregularityCardBinding

class IrregularityCardViewHolder(
    val adapter: MultiViewAdapter,
    itemView: ItemIrregularityCardBinding
) : RecyclerView.ViewHolder(itemView.root) {
    /**
     * These are view references, not copies of text, so writing to them changes the row itself.
     */
    val avisoCountText = itemView.tvNumAvisoIrregularities
    val licenseLabel = itemView.tvLabelNumLicenseText
    val plateText = itemView.tvIrregularityPlate
    val dateHourText = itemView.tvDateHourIrregularities
    val totalValueText = itemView.tvIrregularityTotalValue
    val dateLabel = itemView.tvLabelDateText
    val expirationLabel = itemView.tvLabelExpirationText
    val licensePlateLabel = itemView.tvLabelLicensePlateText
    val irregularitiesLabel = itemView.tvLabelIrregularityIrregularities
    val totalValueLabel = itemView.tvIrregularityLabelTotalValue
    val dateHourLabel = itemView.tvLabelDataHourIrregularities
    val middleCard = itemView.clIrregularityCardMiddle
}
