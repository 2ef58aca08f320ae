/*
 * Memory-usage event properties, encoded and decoded by CafMemoryInfoPropertiesSerializer and
 * turned into a JSON payload by buildPayload in toPayload.
 */
package caf.properties

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import payload.buildPayload

@Serializable(with = CafMemoryInfoPropertiesSerializer::class)
data class CafMemoryInfoProperties(
    val memoryUsedInMB: String,
    val freeMemoryInMB: String,
    override val requestParams: Map<String, String>?,
    val requestBody: String?
) : CafProperties {
    override fun toPayload(): JsonElement = buildPayload(this)

    /**
     * The array has one slot per constructor parameter, in declaration order; the slots for the
     * two memory strings and requestBody stay null.
     */
    companion object {
        // Index 2, requestParams, is the only one read from here; the strings use String.serializer().
        val serializers: Array<KSerializer<*>?> = arrayOf(null, null, MapSerializer(String.serializer(), String.serializer()), null)
    }
}
