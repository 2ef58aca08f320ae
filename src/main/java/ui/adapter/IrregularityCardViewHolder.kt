package ui.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import com.google.android.material.card.MaterialCardView
import app.ui.binding.ItemIrregularityCardBinding

/**
 * The root must be a MaterialCardView and each cast field must have the named type, or
 * construction throws ClassCastException. Uncast fields keep the type the binding declares.
 */
class IrregularityCardViewHolder(
    val adapter: MultiViewAdapter,
    itemView: ItemIrregularityCardBinding
) : RecyclerView.ViewHolder(itemView.root as MaterialCardView) {
    val avisoCountText = itemView.tvNumAvisoIrregularities as TextView
    val licenseLabel = itemView.tvLabelNumLicenseText as TextView
    val plateText = itemView.tvIrregularityPlate
    val dateHourText = itemView.tvDateHourIrregularities
    val totalValueText = itemView.tvIrregularityTotalValue as TextView
    val dateLabel = itemView.tvLabelDateText as TextView
    val expirationLabel = itemView.tvLabelExpirationText as TextView
    val licensePlateLabel = itemView.tvLabelLicensePlateText as TextView
    val irregularitiesLabel = itemView.tvLabelIrregularityIrregularities
    val totalValueLabel = itemView.tvIrregularityLabelTotalValue
    val dateHourLabel = itemView.tvLabelDataHourIrregularities as TextView
    val middleCard = itemView.clIrregularityCardMiddle as ConstraintLayout
}
