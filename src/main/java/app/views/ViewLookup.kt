package app.views

/** Finds a child view by id in a bound layout: androidx ViewBindings. */
typealias ViewLookup = androidx.viewbinding.ViewBindings
