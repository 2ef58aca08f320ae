package app.serial

import kotlinx.serialization.Serializable

/**
 * Fingerprint part of a transaction request: the id of the fingerprint request.
 */
@Serializable
data class AuthTokenInfo(val requestId: String)
