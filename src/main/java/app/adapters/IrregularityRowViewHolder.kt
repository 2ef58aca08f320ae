package app.adapters

import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.LayoutModel

/** A row of the irregularity lists (new ones to pay, and the history): plate, value, date and status. */
class IrregularityRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val plate: TextView = itemView.findViewById(R.id.tv_irregularity_row_plate)
    val value: TextView = itemView.findViewById(R.id.tv_irregularity_row_value)
    val date: TextView = itemView.findViewById(R.id.tv_irregularity_row_date)
    val status: TextView = itemView.findViewById(R.id.tv_irregularity_row_status)

    fun bind(item: Any?) {
        when (item) {
            is IrregularityNew -> {
                plate.text = item.vehicle?.licensePlate
                value.text = item.vehicle?.valueString
                date.text = item.vehicle?.date
                status.text = item.layout?.status
            }
            is IrregularityHistory -> {
                plate.text = text(item.licensePlate)
                value.text = text(item.valueString)
                date.text = text(item.date)
                status.text = text(item.paymentStatus ?: item.status)
            }
        }
    }

    // A history field shows its value (HTML from the server); a missing one shows nothing.
    private fun text(model: LayoutModel?): CharSequence? =
        model?.value?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) }
}
