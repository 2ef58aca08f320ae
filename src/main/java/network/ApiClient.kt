package network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends requests on the IO dispatcher through RequestSender.
 */
class ApiClient {
    suspend fun send(request: HttpRequest): HttpResponse =
        withContext(Dispatchers.IO) { RequestSender(this@ApiClient, request).send() }
}
