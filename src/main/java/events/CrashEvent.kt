package events

import caf.properties.CafCrashlyticsProperties
import config.JsonProvider
import kotlinx.serialization.Serializable
import tracking.AnalyticsEvent
import tracking.EventType

/**
 * Body of a crash report.
 */
@Serializable
data class CrashEvent(
    val sessionId: String,
    val event: AnalyticsEvent,
    val eventType: EventType,
    val properties: CafCrashlyticsProperties
) {
    fun toJson(): String = JsonProvider.json.encodeToString(serializer(), this)
}
