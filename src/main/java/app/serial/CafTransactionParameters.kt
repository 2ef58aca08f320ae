package app.serial

import kotlinx.serialization.Serializable

/**
 * Serialized by the plugin's serializer; fingerprint and data may be omitted as null.
 */
@Serializable
data class CafTransactionParameters(
    val sessionId: String,
    val personId: String,
    val fingerprint: AuthTokenInfo? = null,
    val data: DeviceDetails? = null
)
