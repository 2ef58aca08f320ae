package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The binding of a chat row (view_item_chat): the bot's avatar, its message on the left and the user's on the right. */
class ViewItemChatBinding(
    override val root: ConstraintLayout,
    @JvmField val ivAvatar: ImageView,
    @JvmField val tvMessageLeft: TextView,
    @JvmField val tvMessageRight: TextView
) : ViewBinding
