package events

/** The document detector's user actions that are logged for analytics. */
enum class AnalyticsEvent {
    PREVIEW_SCREEN_RETRY_CLICKED,
    PREVIEW_ACCEPTED
}
