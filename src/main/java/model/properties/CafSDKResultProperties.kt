package model.properties

import La.A_2
import kotlinx.serialization.Serializable
import util.ViewUtils.toJsonObject

/**
 * Only result is required; request params and body default to null.
 */
@Serializable
data class CafSDKResultProperties(
	val result: String,
	override val requestParams: Map<String, String>? = null,
	val requestBody: String? = null
) : CafProperties {
	override fun toJsonElement(): A_2 {
		return toJsonObject()
	}
}
