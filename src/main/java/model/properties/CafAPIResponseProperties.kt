package model.properties

import caf.properties.CafProperties
import kotlinx.serialization.json.JsonElement as A_2
import kotlinx.serialization.Serializable
import payload.toJsonObject

/**
 * Response code and time are strings, not numbers; request fields default to null.
 */
@Serializable
data class CafAPIResponseProperties(
	val apiEndpoint: String,
	val responseCode: String,
	val responseTime: String,
	val responseData: String,
	override val requestParams: Map<String, String>? = null,
	val requestBody: String? = null
) : CafProperties {
	override fun toPayload(): A_2 {
		return toJsonObject()
	}
}
