/*
 * Holds an SDK configuration string with optional request params and body, serialized through
 * SdkConfigurationPropertiesSerializer rather than a generated serializer, and turned into a
 * payload by toJsonObject.
 */
package model.properties

import caf.properties.CafProperties
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import payload.toJsonObject

@Serializable(with = caf.properties.SdkConfigurationPropertiesSerializer::class)
data class CafSDKConfigurationProperties(
	val configuration: String,
	override val requestParams: Map<String, String>? = null,
	val requestBody: String? = null
) : CafProperties {
	override fun toPayload(): JsonElement {
		return toJsonObject()
	}

	/**
	 * Array slots follow constructor order: configuration, requestParams, requestBody; only the
	 * map slot holds a serializer.
	 */
	companion object {
		// Index 1, requestParams, is the only one read from here.
		val serializers: Array<KSerializer<*>?> = arrayOf(null, MapSerializer(String.serializer(), String.serializer()), null)
	}
}
