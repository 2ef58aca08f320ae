package compat

/** Colours and drawables of the app resources: androidx ContextCompat (getColor, getDrawable). */
typealias ResourceCompat = androidx.core.content.ContextCompat
