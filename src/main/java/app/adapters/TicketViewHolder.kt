/*
 * Turns a status-block binding into a ticket row. Each field, and the root, is cast to a concrete
 * view type when the holder is built, so a layout with other view types throws ClassCastException
 * here; dateText is exposed as lastActivationText.
 */
package app.adapters

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import viewbinding.ActivityStatusBlockBinding

class TicketViewHolder(
    val adapter: MultiViewAdapter,
    itemView: ActivityStatusBlockBinding
    ) : RecyclerView.ViewHolder(itemView.root as MaterialCardView) {

    val cardView: MaterialCardView = itemView.container as MaterialCardView
    val deleteImage: AppCompatImageView = itemView.deleteImage as AppCompatImageView
    val lastActivationText: TextView = itemView.dateText as TextView
    val ticketImage: AppCompatImageView = itemView.image as AppCompatImageView
    val titleText: TextView = itemView.titleText as TextView
}
