package analytics

/** The app's screens name tracking.AnalyticsEvent so. */
typealias AnalyticsEvent = tracking.AnalyticsEvent
