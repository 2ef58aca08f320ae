package app.error2

/**
 * How the camera preview is drawn: as a line drawing or as the natural image.
 */
abstract class Filter
