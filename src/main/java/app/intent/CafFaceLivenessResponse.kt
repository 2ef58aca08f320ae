package app.intent

/**
 * Result of a face-liveness run: the signed response of the transaction, null when none came.
 */
data class CafFaceLivenessResponse(val signedResponse: String?)
