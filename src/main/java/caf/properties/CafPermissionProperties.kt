/*
 * Permission-list event properties, read and written by PermissionPropertiesSerializer, with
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

@Serializable(with = PermissionPropertiesSerializer::class)
data class CafPermissionProperties(
    val permissions: List<String>,
    override val requestParams: Map<String, String>?,
    val requestBody: String?
) : CafProperties {
    override fun toPayload(): JsonElement = buildPayload(this)

    companion object {
        // Slots follow field order: PermissionPropertiesSerializer takes slot 0 for permissions
        // and slot 1 for requestParams, while requestBody's slot stays null because it uses
        // String.serializer().
        val serializers: Array<KSerializer<*>?> = arrayOf(ListSerializer(String.serializer()), MapSerializer(String.serializer(), String.serializer()), null)
    }
}
