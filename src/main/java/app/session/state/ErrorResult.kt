/*
 * Liveness state holding an error code and its message, with equality and hashing over both
 * fields.
 */
package app.session.state

import app.message.CaptureMessage
import liveness.types.ErrorCode

class ErrorResult(val errorType: ErrorCode, val errorMessage: CaptureMessage) : LivenessState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResult) return false

        if (errorType != other.errorType) return false
        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorType.hashCode()
        result = 31 * result + errorMessage.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed label is Error, not the class name, so logs show this state under that name.
        return "Error(errorType=$errorType, errorMessage=$errorMessage)"
    }
}
