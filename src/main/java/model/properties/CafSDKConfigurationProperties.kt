package model.properties

import caf.properties.CafProperties
import kotlinx.serialization.json.JsonElement as A_2
import kotlinx.serialization.Serializable
import payload.toJsonObject

/**
 * Only configuration is required; request params and body default to null.
 */
@Serializable
data class CafSDKConfigurationProperties(
	val configuration: String,
	override val requestParams: Map<String, String>? = null,
	val requestBody: String? = null
) : CafProperties {
	override fun toPayload(): A_2 {
		return toJsonObject()
	}
}
