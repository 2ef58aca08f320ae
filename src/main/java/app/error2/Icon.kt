package app.error2

/**
 * An image the capture screen shows: a resource, a Bitmap or a Drawable.
 */
abstract class Icon
