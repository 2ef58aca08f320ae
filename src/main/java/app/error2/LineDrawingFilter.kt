package app.error2

/**
 * Every field has a default, so LineDrawingFilter() gives a shaded filter with default colors.
 */
data class LineDrawingFilter(
    val style: LineStyle = LineStyle.SHADED,
    val foregroundColor: Int = Defaults.DARK_GREY,
    val backgroundColor: Int = Defaults.LIGHT_GREY,
) : Filter()
