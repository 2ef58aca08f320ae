package app.error2

/**
 * A font located by path; data class equality compares only that string.
 */
data class PathFont(val path: String): Font()
