package ui.adapter

import android.text.Html
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import br.com.renvavex.plataformamobc.data.models.LayoutModel
import app.util2.AppUtils
import com.google.android.material.card.MaterialCardView
import app.ui.binding.ItemIrregularityCardBinding

/**
 * The root must be a MaterialCardView and each cast must match the layout, or construction throws
 * ClassCastException.
 */
class LayoutViewHolder(
    val adapter: MultiViewAdapter,
    itemView: ItemIrregularityCardBinding
) : RecyclerView.ViewHolder(itemView.root as MaterialCardView) {
    val avisoCountText = itemView.tvNumAvisoIrregularities as TextView
    val licenseLabel = itemView.tvLabelNumLicenseText as TextView
    val plateText = itemView.tvIrregularityPlate as TextView
    val dateHourText = itemView.tvDateHourIrregularities
    val totalValueText = itemView.tvIrregularityTotalValue as TextView
    val licensePlateLabel = itemView.tvLabelLicensePlateText as TextView
    val totalValueLabel = itemView.tvIrregularityLabelTotalValue as TextView
    val dateHourLabel = itemView.tvLabelDataHourIrregularities as TextView
    val cardMiddle = itemView.clIrregularityCardMiddle as ConstraintLayout

    companion object {
        @JvmStatic
        fun bindLayoutText(
            model: LayoutModel?,
            tv_label_text: TextView,
            tv_text: TextView
        ) {
            // A null model or null text sets the label to null, which TextView shows as empty.
            // Html.FROM_HTML_MODE_COMPACT requires API 24 or higher.
            tv_label_text.text = model?.text?.let {
                Html.fromHtml(
                    it,
                    Html.FROM_HTML_MODE_COMPACT
                )
            }
            // The value is treated the same way as the label: null gives empty text, otherwise
            // HTML is parsed.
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
