package app.state

import app.message.CaptureMessage

// message and mask are accepted but not stored
class ResultState(val payload: Any?, message: CaptureMessage, mask: Int) {

    /**
     * Leaves payload null and always passes mask 4.
     */
    constructor(message: CaptureMessage) : this(null, message, 4)

    /** A result carrying [payload] (the fingerprint step's success). */
    constructor(payload: Any?) : this(payload, app.message.CaptureErrorMessage(""), 0)
}
