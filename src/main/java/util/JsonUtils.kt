package util

import caf.properties.CafProperties
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * Helpers that build the JSON bodies of analytics calls.
 */
object JsonUtils {
    /**
     * The properties' payload with each meta entry added as a string field.
     */
    fun mergeMeta(properties: CafProperties, meta: Map<String, String>): JsonElement {
        val merged = properties.toPayload().jsonObject.toMutableMap()
        meta.forEach { (key, value) -> merged[key] = JsonPrimitive(value) }
        return JsonObject(merged)
    }

    fun toJsonObject(map: Map<String, JsonElement>): JsonObject = JsonObject(map)
}
