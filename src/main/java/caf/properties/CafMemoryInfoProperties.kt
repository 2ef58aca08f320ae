package caf.properties

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import payload.buildPayload

@Serializable
data class CafMemoryInfoProperties(
    val memoryUsedInMB: String,
    val freeMemoryInMB: String,
    override val requestParams: Map<String, String>?,
    val requestBody: String?
) : CafProperties {
    /**
     * The record is this object passed through ViewUtils.toJsonElement.
     */
    override fun toPayload(): JsonElement = buildPayload(this)
}
