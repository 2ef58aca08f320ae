/*
 * Holds a subset of the irregularity card's views and offers bindLayoutText. That helper fills a
 * label and value TextView pair from a LayoutModel, parsing both strings as HTML and then coloring
 * each view through AppUtils.parseColor. @JvmStatic makes it callable from Java as a static method
 * of LayoutViewHolder.
 */
package ui.adapter

import android.text.Html
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import br.com.renvavex.plataformamobc.data.models.LayoutModel
import app.util2.AppUtils
import app.ui.binding.ItemIrregularityCardBinding

class LayoutViewHolder(
    val adapter: MultiViewAdapter,
    itemView: ItemIrregularityCardBinding
) : RecyclerView.ViewHolder(itemView.root) {
    val avisoCountText = itemView.tvNumAvisoIrregularities
    val licenseLabel = itemView.tvLabelNumLicenseText
    val plateText = itemView.tvIrregularityPlate
    val dateHourText = itemView.tvDateHourIrregularities
    val totalValueText = itemView.tvIrregularityTotalValue
    val licensePlateLabel = itemView.tvLabelLicensePlateText
    val totalValueLabel = itemView.tvIrregularityLabelTotalValue
    val dateHourLabel = itemView.tvLabelDataHourIrregularities
    val cardMiddle = itemView.clIrregularityCardMiddle

    companion object {
        @JvmStatic
        fun bindLayoutText(
            model: LayoutModel?,
            tv_label_text: TextView,
            tv_text: TextView
        ) {
            // A null model or null text sets null on the label, clearing it; for text
            // "<b>Placa</b>" the label shows Placa in bold, since compact mode turns tags into
            // spans.
            tv_label_text.text = model?.text?.let {
                Html.fromHtml(
                    it,
                    Html.FROM_HTML_MODE_COMPACT
                )
            }
            tv_text.text = model?.value?.let {
                Html.fromHtml(
                    it,
                    Html.FROM_HTML_MODE_COMPACT
                )
            }
            // Colors are applied after the text. A null model or color gives black.
            tv_label_text.setTextColor(AppUtils.parseColor(model?.textColor ?: ""))
            tv_text.setTextColor(AppUtils.parseColor(model?.valueColor ?: ""))
        }
    }
}
