/*
 * Holds one session's fields as read by CafSessionBodySerializer; clientId, user, supplier and sdk
 * are required, and the rest may be null.
 */
package session

import kotlinx.serialization.Serializable

@Serializable(with = CafSessionBodySerializer::class)
data class CafSessionBody(
    val id: String?,
    val clientId: String,
    val user: SessionUserParameters,
    val supplier: CafSessionSupplierParameters,
    val sdk: CafSessionSdkParameters,
    val remainingAttempts: Int?,
    val hasFingerprint: Boolean?,
    val expiredAt: String?,
    val createdAt: String?
)
