package recycler

import androidx.recyclerview.widget.RecyclerView

/** Lists inside a scrolling screen: the list leaves nested scrolling to the screen. */
object RecyclerViewHelper {
    @JvmStatic
    fun setup(recyclerView: RecyclerView) {
        recyclerView.isNestedScrollingEnabled = false
    }

    @JvmStatic
    fun configure(recyclerView: RecyclerView) = setup(recyclerView)
}
