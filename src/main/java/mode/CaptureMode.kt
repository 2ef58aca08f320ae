package mode

/** Whether PriveToActivity photographs the documents or lets the user pick their files. */
enum class CaptureMode {
    CAPTURE,
    UPLOAD
}
