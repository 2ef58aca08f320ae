/*
 * Serializable CafProperties record of one SDK result string, with optional request params and
 * body, whose toPayload delegates to toJsonObject.
 */
package model.properties

import caf.properties.CafProperties
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.Serializable
import payload.toJsonObject

@Serializable
data class CafSDKResultProperties(
	val result: String,
	override val requestParams: Map<String, String>? = null,
	val requestBody: String? = null
) : CafProperties {
	override fun toPayload(): JsonElement {
		return toJsonObject()
	}
}
