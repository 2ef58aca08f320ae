package ticketrequest

/** A pulled-down list asks its screen to load again: SwipeRefreshLayout's refresh listener. */
typealias ChronometerTickListener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
