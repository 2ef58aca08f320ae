package app.serial

import kotlinx.serialization.Serializable

/**
 * Serialized by a hand-written serializer; fingerprint and data may be omitted as null.
 */
@Serializable(with = CafTransactionParametersSerializer::class)
data class CafTransactionParameters(
    val sessionId: String,
    val personId: String,
    val fingerprint: AuthTokenInfo? = null,
    val data: DeviceDetails? = null
)
