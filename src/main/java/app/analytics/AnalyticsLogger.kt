package app.analytics

/** The document detector's analytics logger: analytics.AnalyticsLogger (one class under two imports). */
typealias AnalyticsLogger = analytics.AnalyticsLogger
