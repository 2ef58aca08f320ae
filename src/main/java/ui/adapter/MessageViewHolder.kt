package ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewItemChatBinding

/**
 * Holds both message text views and the avatar of a chat row.
 */
class MessageViewHolder(itemView: ViewItemChatBinding) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
  val leftMessage: TextView = itemView.tvMessageLeft as TextView
  val rightMessage: TextView = itemView.tvMessageRight as TextView
  val avatar: ImageView = itemView.ivAvatar as ImageView
}
