/*
 * A capture result state built from a message and an optional error code.
 */
package app.error

import app.message.CaptureMessage
import liveness.types.ErrorCode

class CaptureResultEvent(message: CaptureMessage, errorCode: ErrorCode? = null) :
    BaseState(null, message, errorCode, null, 8)
