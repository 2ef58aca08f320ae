/*
 * Provider-response event properties, read and written by ProviderPropertiesSerializer, with
 * toPayload building JSON through buildPayload.
 */
package caf.properties

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import payload.buildPayload

@Serializable(with = ProviderPropertiesSerializer::class)
data class CafProviderProperties(
    val response: String,
    override val requestParams: Map<String, String>?,
    val requestBody: String?
) : CafProperties {
    override fun toPayload(): JsonElement = buildPayload(this)

    companion object {
        // ProviderPropertiesSerializer reads only slot 1, the requestParams map; response and
        // requestBody go through String.serializer() or decodeStringElement, so their slots are
        // null.
        val serializers: Array<KSerializer<*>?> = arrayOf(null, MapSerializer(String.serializer(), String.serializer()), null)
    }
}
