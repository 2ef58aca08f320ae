package app.executors

/**
 * Holds the texts of the last push message; MyFirebaseMessagingService sets them when a message
 * arrives and reads them when it builds the notification.
 */
object ErrorMessageParser {
    @JvmStatic
    var title: String? = null

    @JvmStatic
    var text: String? = null

    @JvmStatic
    var imageUrl: String? = null
}
