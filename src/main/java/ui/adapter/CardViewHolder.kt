/*
 * Holds the views of one card row, read once from an ItemCardBinding, together with the
 * MultiViewAdapter that created the holder.
 */
package ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.ui.binding.ItemCardBinding

class CardViewHolder(val owner: MultiViewAdapter, binding: ItemCardBinding) :
  RecyclerView.ViewHolder(binding.root) {

  val flagImage: ImageView = binding.ivFlag
  val cardLabel: TextView = binding.tvCardLabel
  val cardNumber: TextView = binding.tvCardNumber
  val removeButton: ImageView = binding.ivRemoveCard
}
