package model

/**
 * Paths of the analytics server.
 */
enum class Endpoint(val value: String) {
    TRACK_ANALYTICS("v1/track"),
    IDENTIFY_ANALYTICS("v1/identify"),
    CRASHLYTICS("v1/crashlytics")
}
