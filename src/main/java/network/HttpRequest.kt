package network

import caf.http.HttpMethod

/**
 * One request of the analytics client; the token is sent as the Authorization header.
 */
class HttpRequest(
    val environment: Environment,
    val baseUrl: String,
    val path: String?,
    val method: HttpMethod,
    token: String?,
    val headers: Map<String, String>? = null,
    val body: String? = null
) {
    val authorization: String? = token
}
