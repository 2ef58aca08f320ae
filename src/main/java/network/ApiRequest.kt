package network

import caf.http.HttpMethod

/**
 * A JSON POST to a path of the analytics server of the given environment.
 */
class ApiRequest(
    val path: String,
    val token: String?,
    val body: String,
    val environment: Environment
) {
    fun toHttpRequest(): HttpRequest =
        HttpRequest(environment, environment.baseUrl, path, HttpMethod.POST, token, null, body)
}
