/*
 * Liveness state for a failed run that keeps the signed response text alongside the failure type
 * and message. All three fields take part in equality and hashing.
 */
package app.session.state

import app.message.CaptureMessage
import io.caf.sdk.commons.CafFailureType

class FailureResult(
    val signedResponse: String,
    val failureType: CafFailureType,
    val failureMessage: CaptureMessage,
) : LivenessState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FailureResult) return false

        if (signedResponse != other.signedResponse) return false
        if (failureType != other.failureType) return false
        if (failureMessage != other.failureMessage) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in declaration order as h = 31*h + next, wrapping on Int overflow,
        // so swapping two field values changes the hash.
        var result = signedResponse.hashCode()
        result = 31 * result + failureType.hashCode()
        result = 31 * result + failureMessage.hashCode()
        return result
    }

    override fun toString(): String {
        return "Failure(signedResponse=$signedResponse, failureType=$failureType, failureMessage=$failureMessage)"
    }
}
