package caf.properties

import kotlinx.serialization.json.JsonElement

/**
 * Properties sent with an analytics event: every kind carries the request parameters and turns
 * itself into the JSON payload of the event.
 */
interface CafProperties {
    val requestParams: Map<String, String>?

    fun toPayload(): JsonElement
}
