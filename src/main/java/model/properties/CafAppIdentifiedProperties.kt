package model.properties

import La.A_2
import kotlinx.serialization.Serializable
import util.ViewUtils.toJsonObject

/**
 * Name and version are required; request params and body default to null.
 */
@Serializable
data class CafAppIdentifiedProperties(
	val appName: String,
	val appVersion: String,
	override val requestParams: Map<String, String>? = null,
	val requestBody: String? = null
) : CafProperties {
	override fun toJsonElement(): A_2 {
		return toJsonObject()
	}
}
