package ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.messages.FragmentTabsBinding

/**
 * Holds both message text views and the avatar. Each cast throws if the layout's widget type
 * differs.
 */
class MessageViewHolder(itemView: FragmentTabsBinding) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
  val leftMessage: TextView = itemView.tvMessageLeft as TextView
  val rightMessage: TextView = itemView.tvMessageRight as TextView
  val avatar: ImageView = itemView.ivAvatar as ImageView
}
