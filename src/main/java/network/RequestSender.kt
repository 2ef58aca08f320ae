/*
 * Performs one HTTPS call described by an HttpRequest and turns the result into an HttpResponse.
 * send opens the connection and sets the method, a JSON content type, optional authorization and
 * extra headers. It writes any body, then reads the status, headers and body before disconnecting.
 */
package network

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import javax.net.ssl.HttpsURLConnection

internal class RequestSender(
    private val client: ApiClient,
    private val request: HttpRequest
) {
    suspend fun send(): HttpResponse {
        // A null path leaves the base URL unchanged; the cast below throws ClassCastException for
        // a URL that is not HTTPS.
        val url = URL(request.baseUrl + (request.path ?: ""))

        val nativeRequest = (url.openConnection() as HttpsURLConnection).apply {
            requestMethod = request.method.name
            setRequestProperty("Content-Type", "application/json")

            request.authorization?.let {
                setRequestProperty("Authorization", it)
            }
            // These are set after Authorization and Content-Type, so a caller header with the same
            // name replaces them.
            request.headers?.forEach { (key, value) ->
                setRequestProperty(key, value)
            }
            request.body?.let { body ->
                doOutput = true
                val bytes = body.toByteArray(Charsets.UTF_8)
                outputStream.use { it.write(bytes) }
            }
        }

        val responseCode = nativeRequest.responseCode
        // Several values for one header are joined with "; ", and the status line's null key
        // becomes an empty string.
        val headers = nativeRequest.headerFields.mapNotNull { (key, values) ->
            if (!values.isNullOrEmpty()) key.orEmpty() to values.joinToString(separator = "; ") else null
        }.toMap()
        val isSuccessful = responseCode in 200..299

        val responseData = try {
            if (isSuccessful) {
                BufferedReader(InputStreamReader(nativeRequest.inputStream, Charsets.UTF_8)).use { it.readText() }
            } else {
                BufferedReader(InputStreamReader(nativeRequest.errorStream, Charsets.UTF_8)).use { it.readText() }
            }
        } catch (e: Exception) {
            null
        } finally {
            nativeRequest.disconnect()
        }

        // A failed body read makes the response unsuccessful even for a 2xx code.
        return HttpResponse(
            isSuccessful = isSuccessful && responseData != null,
            code = responseCode,
            headers = headers,
            value = responseData
        )
    }
}
