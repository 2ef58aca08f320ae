/*
 * Holds one pass row from a ScreenBinding, casting each generic binding view to the concrete
 * widget the row uses, and keeps the owning MultiViewAdapter.
 */
package ui.adapter

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.binding.ScreenBinding

class PassViewHolder(val owner: MultiViewAdapter, itemView: ScreenBinding) :
  RecyclerView.ViewHolder(itemView.rootView as ConstraintLayout) {

  val expiresText: TextView = itemView.stepsView as TextView
  val ticketTitle: TextView = itemView.titleTextView as TextView
  val cadText: TextView = itemView.buttonView as TextView
  val passCard: CardView = itemView.titleView as CardView
  val ticketImage: AppCompatImageButton = itemView.contentView as AppCompatImageButton

  /**
   * The cast result is discarded; it only makes construction throw ClassCastException when
   * imageView is not a ConstraintLayout.
   */
  init {
    itemView.imageView as ConstraintLayout
  }
}
