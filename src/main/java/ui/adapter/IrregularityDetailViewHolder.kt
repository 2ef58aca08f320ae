package ui.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import app.ui.binding.ItemIrregularityDetailBinding as IrregularityPopupBinding

/**
 * This holder keeps no adapter reference, so it cannot route clicks back. The root must be a
 * MaterialCardView, and each cast must match the layout, or construction throws
 * ClassCastException.
 */
class IrregularityDetailViewHolder(itemView: IrregularityPopupBinding) : RecyclerView.ViewHolder(itemView.root as MaterialCardView) {
    val avisoCountText = itemView.tvNumAvisoIrregularities as TextView
    val licenseLabel = itemView.tvLabelNumLicenseText as TextView
    val plateText = itemView.tvIrregularityPlate as TextView
    val dateHourText = itemView.tvDateHourIrregularities
    val totalValueText = itemView.tvIrregularityTotalValue as TextView
    val dateLabel = itemView.tvLabelDateText as TextView
    val expirationLabel = itemView.tvLabelExpirationText as TextView
    val licensePlateLabel = itemView.tvLabelLicensePlateText as TextView
    val irregularitiesLabel = itemView.tvLabelIrregularityIrregularities as TextView
    val totalValueLabel = itemView.tvIrregularityLabelTotalValue as TextView
    val dateHourLabel = itemView.tvLabelDataHourIrregularities
    val expiracaoLabel = itemView.tvLabelExpiracaoIrregularities as TextView
    val expiracaoDetailText = itemView.tvExpiracaoIrregularitiesDetail as TextView
    val helpDetailText = itemView.tvHelpIrregularitiesDetail as TextView
    val addressLabel = itemView.tvLabelAddressIrregularitiesDetail
    val addressDetailText = itemView.tvAddressIrregularitiesDetail
    /**
     * This is the same view as irregularitiesLabel, so writing either one changes one TextView.
     */
    val irregularitiesTitle = irregularitiesLabel
    val estadoAvisoText = itemView.tvEstadoAvisoIrregularities as TextView
}
