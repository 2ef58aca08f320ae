/*
 * Carries an error code and its capture message as a session event. Equality and hashing cover
 * both fields, so two events built from equal parts compare equal and hash alike.
 */
package app.session.state

import app.message.CaptureMessage
import liveness.types.ErrorCode

class EmitError(val errorType: ErrorCode, val message: CaptureMessage) : SessionEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmitError) return false

        if (errorType != other.errorType) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorType.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "EmitError(errorType=$errorType, message=$message)"
    }
}
