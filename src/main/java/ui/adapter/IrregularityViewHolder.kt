package ui.adapter

import android.text.Html
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ItemIrregularityBinding

import br.com.renvavex.plataformamobc.data.models.LayoutModel

import app.util2.AppUtils
import com.google.android.material.card.MaterialCardView

/**
 * Every view is resolved once here, so binding a recycled row does no lookups. Each `as` cast
 * throws ClassCastException if the layout's view type changes, and the root must be a
 * MaterialCardView.
 */
class IrregularityViewHolder(itemView: ItemIrregularityBinding) :
    RecyclerView.ViewHolder(itemView.root as MaterialCardView) {
    val labelLicensePlate: TextView = itemView.tvLabelLicensePlateText as TextView
    val irregularityPlate: TextView = itemView.tvIrregularityPlate
    val labelTotalValue: TextView = itemView.tvIrregularityLabelTotalValue
    val totalValue: TextView = itemView.tvIrregularityTotalValue
    val labelLicenseNum: TextView = itemView.tvLabelNumLicenseText as TextView
    val noticeNumber: TextView = itemView.tvNumAvisoIrregularities as TextView
    val labelDateHour: TextView = itemView.tvLabelDataHourIrregularities as TextView
    val dateHourIrregularities: TextView = itemView.tvDateHourIrregularities
    val helpDetail: TextView = itemView.tvHelpIrregularitiesDetail
    val labelAddressDetail: TextView = itemView.tvLabelAddressIrregularitiesDetail as TextView
    val addressDetail: TextView = itemView.tvAddressIrregularitiesDetail
    val labelExpiration: TextView = itemView.tvLabelExpiracaoIrregularities as TextView
    val expirationDetail: TextView = itemView.tvExpiracaoIrregularitiesDetail
    val labelIrregularity: TextView = itemView.tvLabelIrregularityIrregularities as TextView
    val noticeState: TextView = itemView.tvEstadoAvisoIrregularities
    val labelPayment: TextView = itemView.tvLabelPaymentIrregularities as TextView
    val payment: TextView = itemView.tvPaymentIrregularities as TextView

    companion object {
        @JvmStatic
        fun bindIrregularity(irregularity: LayoutModel, view: TextView?, tvText: TextView) {
            // A null text also sets the label to null, so a recycled row never keeps the previous
            // item's label.
            view?.text = irregularity.text?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) }
            tvText.text = irregularity.value?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) }
            // When no label view is passed, only the value is bound and coloured.
            if (view != null) {
                view.setTextColor(AppUtils.parseColor(irregularity.textColor ?: ""))
            }
            tvText.setTextColor(AppUtils.parseColor(irregularity.valueColor ?: ""))
        }
    }
}
