/*
 * Serializable CafProperties record of one API response, with optional request params and body,
 * whose toPayload hands the whole record to toJsonObject.
 */
package model.properties

import caf.properties.CafProperties
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.Serializable
import payload.toJsonObject

@Serializable
data class CafAPIResponseProperties(
	val apiEndpoint: String,
	val responseCode: String,
	val responseTime: String,
	val responseData: String,
	override val requestParams: Map<String, String>? = null,
	val requestBody: String? = null
) : CafProperties {
	override fun toPayload(): JsonElement {
		return toJsonObject()
	}
}
