package result

/** The signed response of a face-liveness run (null when the server gave none). */
data class CaptureResult(val value: String?)
