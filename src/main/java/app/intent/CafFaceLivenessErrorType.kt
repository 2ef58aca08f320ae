package app.intent

/** Face-liveness error kinds, named sdk.FaceLivenessError in the SDK. */
typealias CafFaceLivenessErrorType = sdk.FaceLivenessError
