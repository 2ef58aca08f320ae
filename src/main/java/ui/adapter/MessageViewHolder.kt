package ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewItemChatBinding

/**
 * Holds both message text views and the avatar of a chat row.
 */
class MessageViewHolder(itemView: ViewItemChatBinding) : RecyclerView.ViewHolder(itemView.root) {
  val leftMessage: TextView = itemView.tvMessageLeft
  val rightMessage: TextView = itemView.tvMessageRight
  val avatar: ImageView = itemView.ivAvatar
}
