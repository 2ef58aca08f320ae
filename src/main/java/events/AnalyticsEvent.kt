package events

/** The detector screens name tracking.AnalyticsEvent so. */
typealias AnalyticsEvent = tracking.AnalyticsEvent
