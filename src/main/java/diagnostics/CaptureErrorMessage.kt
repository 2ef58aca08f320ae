package diagnostics

/** The face-liveness code names app.message.CaptureErrorMessage so. */
typealias CaptureErrorMessage = app.message.CaptureErrorMessage
