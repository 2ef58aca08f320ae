package app.ui.binding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The binding of the inbox screen (fragment_inbox_messages): its empty state and the message list. */
class FragmentInboxMessagesBinding(
    override val root: ConstraintLayout,
    @JvmField val clEmptyMessages: ConstraintLayout,
    @JvmField val rvList: RecyclerView
) : ViewBinding
