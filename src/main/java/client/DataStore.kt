package client

import network.ApiClient
import network.ApiRequest
import network.HttpRequest

/**
 * Front of the analytics client: takes a plain HttpRequest or an ApiRequest and returns the
 * HttpResponse.
 */
class DataStore(private val client: ApiClient) {
    suspend fun send(request: Any): Any = when (request) {
        is ApiRequest -> client.send(request.toHttpRequest())
        is HttpRequest -> client.send(request)
        else -> throw IllegalArgumentException("Unsupported request $request")
    }
}
