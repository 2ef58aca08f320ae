package network

/**
 * Status, headers and body text (the error body when not successful) of one request.
 */
class HttpResponse(
    val isSuccessful: Boolean,
    val code: Int,
    val headers: Map<String, String>,
    val value: String?
)
