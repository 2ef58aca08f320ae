package app.error

import app.maps.listeners.CaptureRequest2
import codes.ErrorCode

/**
 * Passes null as the first BaseState argument, and errorCode defaults to null.
 */
class CaptureResultEvent(message: CaptureRequest2, errorCode: ErrorCode? = null) :
    BaseState(null, message, errorCode)
