/*
 * Session event carrying a successful capture result. Equality and hash come only from that
 * result, so two events are equal exactly when their results are.
 */
package app.session.state

import result.CaptureResult

class EmitSuccess(val result: CaptureResult) : SessionEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmitSuccess) return false

        if (result != other.result) return false

        return true
    }

    override fun hashCode(): Int {
        return result.hashCode()
    }

    override fun toString(): String {
        return "EmitSuccess(result=$result)"
    }
}
