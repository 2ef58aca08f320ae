/*
 * Holds direct references to the text views of one irregularity row so an adapter can fill them,
 * and offers a static helper that renders a LayoutModel's label and value as compact HTML in their
 * colors. The helper writes the label into an optional view and the value into a required one.
 */
package ui.adapter

import android.text.Html
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ItemIrregularityBinding

import br.com.renvavex.plataformamobc.data.models.LayoutModel

import app.util2.AppUtils

/**
 * Every view is resolved once here, so binding a recycled row does no lookups.
 */
class IrregularityViewHolder(itemView: ItemIrregularityBinding) :
    RecyclerView.ViewHolder(itemView.root) {
    val labelLicensePlate: TextView = itemView.tvLabelLicensePlateText
    val irregularityPlate: TextView = itemView.tvIrregularityPlate
    val labelTotalValue: TextView = itemView.tvIrregularityLabelTotalValue
    val totalValue: TextView = itemView.tvIrregularityTotalValue
    val labelLicenseNum: TextView = itemView.tvLabelNumLicenseText
    val noticeNumber: TextView = itemView.tvNumAvisoIrregularities
    val labelDateHour: TextView = itemView.tvLabelDataHourIrregularities
    val dateHourIrregularities: TextView = itemView.tvDateHourIrregularities
    val helpDetail: TextView = itemView.tvHelpIrregularitiesDetail
    val labelAddressDetail: TextView = itemView.tvLabelAddressIrregularitiesDetail
    val addressDetail: TextView = itemView.tvAddressIrregularitiesDetail
    val labelExpiration: TextView = itemView.tvLabelExpiracaoIrregularities
    val expirationDetail: TextView = itemView.tvExpiracaoIrregularitiesDetail
    val labelIrregularity: TextView = itemView.tvLabelIrregularityIrregularities
    val noticeState: TextView = itemView.tvEstadoAvisoIrregularities
    val labelPayment: TextView = itemView.tvLabelPaymentIrregularities
    val payment: TextView = itemView.tvPaymentIrregularities

    companion object {
        /**
         * JvmStatic lets Java code call this as a static method of the class without going through
         * Companion.
         */
        @JvmStatic
        fun bindIrregularity(irregularity: LayoutModel, view: TextView?, tvText: TextView) {
            // A null view skips the label; a null text sets the label to null, which clears text
            // left from a recycled row.
            view?.text = irregularity.text?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) }
            tvText.text = irregularity.value?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) }
            if (view != null) {
                // A missing color is passed to AppUtils.parseColor as an empty string.
                view.setTextColor(AppUtils.parseColor(irregularity.textColor ?: ""))
            }
            // The value color is set even when there is no label view.
            tvText.setTextColor(AppUtils.parseColor(irregularity.valueColor ?: ""))
        }
    }
}
