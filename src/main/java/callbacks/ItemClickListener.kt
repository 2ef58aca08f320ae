package callbacks

/** A list row tap, as the rate and chat screens receive it from MultiViewAdapter. */
typealias ItemClickListener = app.ui.listeners.ItemClickListener<Any>
