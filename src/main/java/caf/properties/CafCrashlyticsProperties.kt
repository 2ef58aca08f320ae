/*
 * Holds a stack trace with optional request parameters and body, and builds its payload by passing
 * itself to buildPayload.
 */
package caf.properties

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payload.buildPayload

@Serializable
data class CafCrashlyticsProperties(
    val stackTrace: String,
    @SerialName("requestParams") override val requestParams: Map<String, String>? = null,
    @SerialName("requestBody") val requestBody: String? = null
) : CafProperties {
    override fun toPayload() = buildPayload(this)
}
