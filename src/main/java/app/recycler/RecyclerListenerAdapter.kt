package app.recycler

import androidx.recyclerview.widget.RecyclerView

/** Hands each recycled view on to [listener], so a host can keep it among its listeners. */
class RecyclerListenerAdapter(private val listener: RecyclerView.RecyclerListener) : RecyclerView.RecyclerListener {
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = listener.onViewRecycled(holder)
}
