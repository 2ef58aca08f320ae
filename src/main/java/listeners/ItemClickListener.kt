package listeners

/** A list row tap, as MultiViewAdapter hands it on: app.ui.listeners.ItemClickListener. */
typealias ItemClickListener<T> = app.ui.listeners.ItemClickListener<T>
