package ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.binding.ContentBinding
import com.google.android.material.card.MaterialCardView

/**
 * Every view is cast. If a view's type in the layout differs, construction throws
 * ClassCastException.
 */
class CardViewHolder(val owner: MultiViewAdapter, binding: ContentBinding) :
  RecyclerView.ViewHolder(binding.rootLayout as MaterialCardView) {

  val flagImage: ImageView = binding.imageView as ImageView
  val cardLabel: TextView = binding.titleView as TextView
  val cardNumber: TextView = binding.recyclerView as TextView
  val removeButton: ImageView = binding.cardView as ImageView
}
