/*
 * Names the SDK version and platform, where platform defaults to Android.
 */
package session

import kotlinx.serialization.Serializable

@Serializable(with = CafSessionSdkParametersSerializer::class)
data class CafSessionSdkParameters(
    val version: String,
    val platform: String = "Android"
)
