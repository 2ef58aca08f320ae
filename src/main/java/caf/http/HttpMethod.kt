package caf.http

/**
 * HTTP verbs the SDK's requests use; the name is the request method sent.
 */
enum class HttpMethod {
    GET,
    POST
}
