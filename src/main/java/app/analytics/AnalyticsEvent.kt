package app.analytics

/** The SDK glue names tracking.AnalyticsEvent so. */
typealias AnalyticsEvent = tracking.AnalyticsEvent
