package drawables

/** Loads a drawable resource for a context: androidx ContextCompat. */
typealias ContextDrawables = androidx.core.content.ContextCompat
