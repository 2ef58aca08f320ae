package services

/** Puts the service code into a request form: RequestSigner does. */
typealias ServiceParams = app.util.RequestSigner
