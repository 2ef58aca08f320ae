package events

import config.JsonProvider
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import tracking.AnalyticsEvent
import tracking.EventType

/**
 * Body of a track call: the event and its properties, merged with the SDK's meta data.
 */
@Serializable
data class TrackEvent(
    val sessionId: String,
    val event: AnalyticsEvent,
    val eventType: EventType,
    val properties: JsonElement
) {
    fun toJson(): String = JsonProvider.json.encodeToString(serializer(), this)
}
