/*
 * Turns an HTTPS response body into text: the raw input stream on success, otherwise a re-encoded
 * JSON list of error entries.
 */
package net.ellazo

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import caf.http.CafHttpErrorResponse
import caf.http.CafHttpErrors
import javax.net.ssl.HttpsURLConnection

class HttpResponseReader {

    private val json: Json = Json(builderAction = JsonConfigLambda.instance)

    fun readBody(
        connection: HttpsURLConnection,
        // The error body as the caller read it: the error stream can be read only once.
        errorBody: String?,
        success: Boolean
    ): String? = if (success) {
        connection.inputStream.bufferedReader().use { it.readText() }
    } else {
        // The error body is decoded as CafHttpErrors and only its errors list is re-encoded; a
        // decoding failure or a null list falls back to the connection's responseMessage.
        runCatching {
            (errorBody ?: "").let { text ->
                json.decodeFromString(
                    CafHttpErrors.serializer(),
                    text
                )
            }
        }.getOrNull()?.errors?.let { errors ->
            json.encodeToString(
                ListSerializer(CafHttpErrorResponse.serializer()),
                errors
            )
        } ?: connection.responseMessage
    }
}
