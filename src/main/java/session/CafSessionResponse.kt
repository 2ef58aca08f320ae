/*
 * Wraps an optional status code, message and session body; declares no serializer.
 */
package session

data class CafSessionResponse(
    val statusCode: Int?,
    val message: String?,
    val body: CafSessionBody?
)
