package tracking

/**
 * Analytics events the SDK sends: value is the event name on the wire, type the kind of call.
 */
enum class AnalyticsEvent(val value: String, val type: EventType) {
    IDENTIFY("identify", EventType.IDENTIFY),
    CRASH("crash", EventType.CRASH),
    FIRST_OPEN("first_open", EventType.TRACK),
    START_SDK("start_sdk", EventType.TRACK),
    MEMORY_INFO("memory_info", EventType.TRACK),
    SDK_CONFIGURATION("sdk_configuration", EventType.TRACK),
    APP_IDENTIFIED("app_identified", EventType.TRACK),
    DEVICE_IDENTIFIED("device_identified", EventType.TRACK),
    PERMISSION_REQUESTED("permission_requested", EventType.TRACK),
    CAMERA_PERMISSION_REQUESTED("camera_permission_requested", EventType.TRACK),
    CAMERA_PERMISSION_DENIED("camera_permission_denied", EventType.TRACK),
    API_RESPONSE("api_response", EventType.TRACK),
    FINGERPRINT_RESPONSE("fingerprint_response", EventType.TRACK),
    PREVIEW_ACCEPTED("preview_accepted", EventType.TRACK),
    PREVIEW_SCREEN_RETRY_CLICKED("preview_screen_retry_clicked", EventType.TRACK),
    QUALITY_VERIFIED("quality_verified", EventType.TRACK),
    SDK_RESULT("sdk_result", EventType.TRACK),
    SDK_CLOSED("sdk_closed", EventType.TRACK),
    INTERNAL_ERROR("internal_error", EventType.TRACK),
    NETWORK_ERROR("network_error", EventType.TRACK),
    SERVER_ERROR("server_error", EventType.TRACK),
    TOKEN_ERROR("token_error", EventType.TRACK),
    LIVENESS_ERROR("liveness_error", EventType.TRACK),
    UNSUPPORTED_DEVICE_ERROR("unsupported_device_error", EventType.TRACK)
}
