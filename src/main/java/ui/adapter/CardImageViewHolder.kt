package ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDataViewBinding

/**
 * Holds the card brand row's image and the view beside it.
 */
class CardImageViewHolder(itemView: ItemDataViewBinding) :
    RecyclerView.ViewHolder(itemView.root) {
    val cardImage = itemView.cardImage
    val cardView = itemView.dataList
}
