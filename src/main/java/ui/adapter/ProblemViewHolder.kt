package ui.adapter

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.ui.binding.AppBarBinding

class ProblemViewHolder(val owner: MultiViewAdapter, itemView: AppBarBinding) :
  RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
  /**
   * The binding's content view must be an AppCompatCheckBox, or construction throws
   * ClassCastException.
   */
  val checkBox: AppCompatCheckBox = itemView.content as AppCompatCheckBox
}
