package model.properties

import La.A_2
import kotlinx.serialization.Serializable
import util.ViewUtils.toJsonObject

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
	override fun toJsonElement(): A_2 {
		return toJsonObject()
	}
}
