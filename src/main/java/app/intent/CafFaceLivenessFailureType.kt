package app.intent

/** Face-liveness failure kinds: the same constants, in the same order, as the SDK's CafFailureType. */
typealias CafFaceLivenessFailureType = io.caf.sdk.commons.CafFailureType
