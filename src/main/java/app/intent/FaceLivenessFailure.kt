/*
 * Pairs a liveness response with a failure type and message, and its toString prints all three.
 */
package app.intent

data class CafFaceLivenessFailure(
    val response: CafFaceLivenessResponse,
    val type: CafFaceLivenessFailureType,
    val message: String
) {
    override fun toString(): String {
        return "CafFaceLivenessFailure(response=$response, type=$type, message=$message)"
    }
}
