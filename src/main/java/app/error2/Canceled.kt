package app.error2

/**
 * Passes true to RequestHandler; of these states only Progress passes false.
 */
data class Canceled(val canceler: DialogButtonListener) : RequestHandler(true)
