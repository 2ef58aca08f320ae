package payload

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Encodes a properties object with its serializer into the JSON payload of an analytics event.
 */
inline fun <reified T> buildPayload(value: T): JsonElement = Json.encodeToJsonElement(value)

/**
 * The same encoding, called on the properties object.
 */
inline fun <reified T> T.toJsonObject(): JsonElement = buildPayload(this)
