package net.ellazo

import B5.h_2
import Ka.d_2
import La.s_2
import caf.http.CafHttpErrorResponse
import caf.http.CafHttpErrors
import javax.net.ssl.HttpsURLConnection

internal class HttpResponseReader {

    private val json: s_2 = h_2.a(JsonConfigLambda.instance)

    fun readBody(
        connection: HttpsURLConnection,
        success: Boolean
    ): String? = if (success) {
        connection.inputStream.bufferedReader().use { it.readText() }
    } else {
        runCatching {
            (connection.errorStream?.bufferedReader()?.use { it.readText() } ?: "").let { text ->
                json.a(
                    CafHttpErrors.serializer(),
                    text
                ) as CafHttpErrors
            }
        }.getOrNull()?.errors?.let { errors ->
            json.b(
                d_2(CafHttpErrorResponse.serializer()),
                errors
            )
        } ?: connection.responseMessage
    }
}
