package app.error2

/**
 * Unlike LineDrawingFilter, style has no default and must be supplied.
 */
data class NaturalFilter(val style: NaturalStyle) : Filter()
