/*
 * Models fingerprint request data as a serializable record that can also turn itself into a JSON
 * payload through buildPayload.
 */
package caf.properties

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.json.JsonElement
import payload.buildPayload
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

/**
 * The custom serializer reads index 2 of childSerializers for requestParams, so the positions in
 * that array must follow the descriptor's element order.
 */
@Serializable(with = CafFingerPrintPropertiesSerializer::class)
data class CafFingerPrintProperties(
    val requestId: String,
    val visitorId: String,
    override val requestParams: Map<String,String>?,
    val requestBody: String?
):CafProperties {

    override fun toPayload(): JsonElement = buildPayload(this)

    companion object {
        // Element serializers; only requestParams needs one of its own
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, MapSerializer(String.serializer(), String.serializer()), null)
    }
}
