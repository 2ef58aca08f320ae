/*
 * Wraps a capture result with its failure type and message as a session event. All three fields
 * take part in equality and hashing, so equal events collapse together in sets and map keys.
 */
package app.session.state

import app.message.CaptureMessage
import result.CaptureResult
import io.caf.sdk.commons.CafFailureType

class EmitFailure(val result: CaptureResult, val failureType: CafFailureType, val message: CaptureMessage) : SessionEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmitFailure) return false

        if (result != other.result) return false
        if (failureType != other.failureType) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // On the right-hand side, result still means the property, because the local is not yet
        // declared; from the next line on, result means the local.
        var result = result.hashCode()
        result = 31 * result + failureType.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "EmitFailure(result=$result, failureType=$failureType, message=$message)"
    }
}
