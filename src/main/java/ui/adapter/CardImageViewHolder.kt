package ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardBinding

/**
 * Throws ClassCastException on construction if the root, header or body is the wrong type.
 */
class CardImageViewHolder(itemView: CardBinding) :
    RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val cardImage = itemView.header as ImageView
    val cardView = itemView.body as View
}
