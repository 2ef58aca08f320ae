package app.error2

/**
 * Every field has a default, so LineDrawingFilter() gives a shaded filter with default colors.
 */
data class LineDrawingFilter(
    val style: LineStyle = LineStyle.SHADED,
    val foregroundColor: Int = Defaults.foregroundColor,
    val backgroundColor: Int = Defaults.backgroundColor,
) : Filter()
