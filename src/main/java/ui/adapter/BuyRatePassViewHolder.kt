/*
 * Maps a ScreenBinding's views to the pass-card roles that BuyRateAdapter fills, casting each to
 * the needed widget type; a mismatch throws ClassCastException at construction.
 */
package ui.adapter

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScreenBinding

class BuyRatePassViewHolder(
    val parentAdapter: BuyRateAdapter,
    itemView: ScreenBinding
) :
    RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val dateExpires = itemView.stepsView as TextView
    val ticketTitle = itemView.titleTextView as TextView
    val cadText = itemView.buttonView as TextView
    val passCard = itemView.titleView as CardView
    val ticketImage = itemView.contentView as AppCompatImageButton
}
