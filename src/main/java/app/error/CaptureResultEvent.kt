package app.error

import app.message.CaptureMessage as CaptureRequest2
import liveness.types.ErrorCode

/**
 * Passes null as the first BaseState argument, and errorCode defaults to null.
 */
class CaptureResultEvent(message: CaptureRequest2, errorCode: ErrorCode? = null) :
    BaseState(null, message, errorCode, null, 8)
