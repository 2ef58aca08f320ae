/*
 * Holds a problem row's check box and its owning MultiViewAdapter; CheckChangeListener uses the
 * holder's itemView when the box becomes checked.
 */
package ui.adapter

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.ui.binding.ItemProblemBinding

class ProblemViewHolder(val owner: MultiViewAdapter, itemView: ItemProblemBinding) :
  RecyclerView.ViewHolder(itemView.root) {
  /**
   * The row's check box.
   */
  val checkBox: AppCompatCheckBox = itemView.cbProblem
}
