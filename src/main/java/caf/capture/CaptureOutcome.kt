package caf.capture

/**
 * Outcome of one image capture: CaptureSuccess with the file, or CaptureError with the message.
 */
sealed interface CaptureOutcome
