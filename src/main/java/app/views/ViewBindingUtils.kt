package app.views

/** Finds a child view by id in a bound layout: androidx ViewBindings. */
typealias ViewBindingUtils = androidx.viewbinding.ViewBindings
