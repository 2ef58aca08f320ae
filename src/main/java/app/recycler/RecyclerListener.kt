package app.recycler

/** Told about each view a RecyclerView recycles: androidx's RecyclerListener. */
typealias RecyclerListener = androidx.recyclerview.widget.RecyclerView.RecyclerListener
