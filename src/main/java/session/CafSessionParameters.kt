/*
 * Pairs personId with SDK details, serialized with sdkParameters named sdk.
 */
package session

import kotlinx.serialization.Serializable

@Serializable(with = CafSessionParametersSerializer::class)
data class CafSessionParameters(
    val personId: String,
    val sdkParameters: CafSessionSdkParameters
)
