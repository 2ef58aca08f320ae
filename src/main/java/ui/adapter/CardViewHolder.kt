package ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.ui.binding.ItemCardBinding
import com.google.android.material.card.MaterialCardView

/**
 * Every view is cast. If a view's type in the layout differs, construction throws
 * ClassCastException.
 */
class CardViewHolder(val owner: MultiViewAdapter, binding: ItemCardBinding) :
  RecyclerView.ViewHolder(binding.root as MaterialCardView) {

  val flagImage: ImageView = binding.ivFlag as ImageView
  val cardLabel: TextView = binding.tvCardLabel as TextView
  val cardNumber: TextView = binding.tvCardNumber as TextView
  val removeButton: ImageView = binding.ivRemoveCard as ImageView
}
