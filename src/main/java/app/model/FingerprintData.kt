package app.model

/**
 * What the device-fingerprint step gives: the visitor id (fingerprint) and request id (details),
 * or the error message when it failed.
 */
data class FingerprintData(val fingerprint: String?, val details: String?, val errorMessage: String?)
