package app.intent

/** The liveness results name CafFaceLivenessResponse so. */
typealias FaceLivenessResponse = CafFaceLivenessResponse
