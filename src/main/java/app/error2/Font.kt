package app.error2

/**
 * A typeface for the capture screen's texts: a font resource or a font file path.
 */
abstract class Font
