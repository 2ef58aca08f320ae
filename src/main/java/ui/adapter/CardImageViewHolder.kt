package ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDataViewBinding

/**
 * Holds the card brand row's image and the view beside it.
 */
class CardImageViewHolder(itemView: ItemDataViewBinding) :
    RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val cardImage = itemView.cardImage as ImageView
    val cardView = itemView.dataList as View
}
