package events

import caf.properties.CafDefaultProperties
import kotlinx.serialization.Serializable
import tracking.AnalyticsEvent
import tracking.EventType

/**
 * Body of an identify call, sent before the first track of a run.
 */
@Serializable
data class IdentifyEvent(
    val sessionId: String,
    val event: AnalyticsEvent,
    val eventType: EventType,
    val properties: CafDefaultProperties = CafDefaultProperties()
)
