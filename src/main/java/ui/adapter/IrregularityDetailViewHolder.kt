/*
 * Exposes an irregularity detail row's views as fields read once at construction. These are the
 * card holder's label and value views plus expiration, help, address and state views.
 */
package ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemIrregularityDetailBinding

/**
 * This holder keeps no adapter reference, so it cannot route clicks back.
 */
class IrregularityDetailViewHolder(itemView: ItemIrregularityDetailBinding) : RecyclerView.ViewHolder(itemView.root) {
    /**
     * The first eleven fields carry the same names and binding properties as in
     * IrregularityCardViewHolder.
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
    val expiracaoLabel = itemView.tvLabelExpiracaoIrregularities
    val expiracaoDetailText = itemView.tvExpiracaoIrregularitiesDetail
    val helpDetailText = itemView.tvHelpIrregularitiesDetail
    val addressLabel = itemView.tvLabelAddressIrregularitiesDetail
    val addressDetailText = itemView.tvAddressIrregularitiesDetail
    /**
     * A second name for the same view as irregularitiesLabel; setting either changes one TextView.
     */
    val irregularitiesTitle = irregularitiesLabel
    val estadoAvisoText = itemView.tvEstadoAvisoIrregularities
}
