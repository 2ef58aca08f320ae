package steps

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import ui.adapter.MultiTypeAdapter

/** A process step row (item_step_process): the completed check, the pending number and the step's text; it keeps its adapter. */
class StepViewHolder(val adapter: MultiTypeAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imgCompleted: ImageView = itemView.findViewById(R.id.img_completed)
    val tvPendingNumber: TextView = itemView.findViewById(R.id.tv_pending_number)
    val title: TextView = itemView.findViewById(R.id.tv_step_title)
}
