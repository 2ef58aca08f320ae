package common

/** Finds a child view by id in a bound layout: androidx ViewBindings. */
typealias ViewFinder = androidx.viewbinding.ViewBindings
