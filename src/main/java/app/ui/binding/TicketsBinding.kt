package app.ui.binding

import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

/** The binding of the bike tickets list (fragment_tickets), built in TicketsFragment.onCreateView. */
class TicketsBinding(
    override val root: ConstraintLayout,
    @JvmField val submitButton: Button,
    @JvmField val contentLayout: ConstraintLayout,
    @JvmField val emptyLayout: ConstraintLayout,
    @JvmField val passListRecyclerview: RecyclerView,
    @JvmField val appBar: LoadingBinding,
    @JvmField val swipeRefresh: SwipeRefreshLayout
) : ViewBinding
