package app.ui.binding

import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

/** The open rates list: its add button, the list and empty states, the list, the loading bar and the pull-to-refresh. */
class RateListBinding(
    override val root: ConstraintLayout,
    val addButton: Button,
    val listContainer: ConstraintLayout,
    val emptyContainer: ConstraintLayout,
    val recyclerView: RecyclerView,
    val appBar: LoadingBinding,
    val swipeRefresh: SwipeRefreshLayout
) : ViewBinding
