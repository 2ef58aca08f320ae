package app.executors

import caf.http.CafHttpErrors
import net.ellazo.JsonConfigLambda
import kotlinx.serialization.json.Json

/**
 * Reads the messages of a server error body ({"_errors": [{"property", "messages"}]}), and holds
 * the texts of the last push message: MyFirebaseMessagingService sets them when a message arrives
 * and reads them when it builds the notification.
 */
object ErrorMessageParser {
    private val json = Json(builderAction = JsonConfigLambda.instance)

    @JvmStatic
    var title: String? = null

    @JvmStatic
    var text: String? = null

    @JvmStatic
    var imageUrl: String? = null

    // Null when there is no body, it is no error body, or it holds no message.
    fun parse(raw: String?): String? = raw?.let {
        runCatching { json.decodeFromString(CafHttpErrors.serializer(), it) }.getOrNull()
            ?.errors?.flatMap { error -> error.messages }?.joinToString(", ")?.ifEmpty { null }
    }
}
