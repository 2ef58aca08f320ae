/*
 * Sends one JSON POST over HTTPS and turns the exchange into a CafHttpResponse. execute writes the
 * body, reads the status and, on failure, the error stream. It then hands the open connection to
 * HttpResponseReader.readBody for the body text, disconnects, and times the whole call.
 */
package net.ellazo

import caf.http.CafEndpoint
import caf.http.CafHttpResponse
import caf.http.HttpMethod
import java.net.URL
import javax.net.ssl.HttpsURLConnection

internal class HttpPostCall(
    private val request: CafEndpoint,
    private val owner: HttpResponseReader
) {

    /**
     * A URL that is not HTTPS returns a local 400 response with null elapsedTime and no network
     * traffic.
     */
    suspend fun execute(): CafHttpResponse {
        val startTime = System.currentTimeMillis()

        val endPointUrl = request.baseUrl + request.path

        val connection = URL(endPointUrl).let {
            if (it.protocol != "https") {
                return CafHttpResponse(
                    statusCode = 400,
                    message = "Unsupported protocol - should be HTTPS.",
                    elapsedTime = null,
                    body = null,
                    rawFormatError = null
                )
            }
            it.openConnection() as HttpsURLConnection
        }

        HttpMethod.POST.let { m ->
            connection.requestMethod = m.name
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
        }

        request.authHeader?.let { auth ->
            connection.setRequestProperty("Authorization", auth)
        }

        val body = request.body

        // Reading responseCode completes the exchange; any failure up to here disconnects and
        // rethrows, so I/O errors reach the caller as exceptions rather than as responses.
        val (statusCode, statusMessage) = try {
            connection.apply {
                doOutput = true
            }.outputStream.use {
                it.write(body.toByteArray(Charsets.UTF_8))
            }

            connection.responseCode to connection.responseMessage
        } catch (ex: Exception) {
            connection.disconnect()
            throw ex
        }

        val success = statusCode in 200..299

        // The error stream is read here exactly once: a missing stream gives "" and a failed read
        // gives null. That same text goes to readBody and is kept as rawFormatError.
        val errorBody = if (!success) {
            runCatching {
                connection.errorStream?.bufferedReader()?.use { it.readText() } ?: ""
            }.getOrNull()
        } else {
            null
        }
        val parsedBody = try {
            owner.readBody(
                connection = connection,
                errorBody = errorBody,
                success = success
            )
        } catch (ex: Exception) {
            // A failure while reading the body leaves the body null instead of propagating; the
            // exception's text is not passed on as a body.
            null
        } finally {
            // Disconnect runs whether or not reading the body succeeded.
            connection.disconnect()
        }

        // Elapsed milliseconds cover the whole call, including writing the request.
        val elapsedTime = (System.currentTimeMillis() - startTime).toDouble()

        return CafHttpResponse(
            statusCode = statusCode,
            message = statusMessage,
            body = parsedBody,
            rawFormatError = errorBody,
            elapsedTime = elapsedTime
        )
    }
}
