/*
 * Internal liveness state for one transaction: the liveness session, an optional fingerprint
 * result and data string, and a failure flag with an optional type and message. Every field takes
 * part in equality and hashing, and nullable ones treat null as equal only to null and hash it as
 * 0.
 */
package app.session.state

import app.message.CaptureMessage
import fingerprint2.FingerprintResult
import io.caf.sdk.commons.CafFailureType

internal class TransactionData(
    val livenessSession: String,
    val fingerprintResult: FingerprintResult?,
    val data: String?,
    val hasFailure: Boolean,
    val failureType: CafFailureType?,
    val failureMessage: CaptureMessage?,
) : LivenessState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionData) return false

        if (livenessSession != other.livenessSession) return false
        if (fingerprintResult != other.fingerprintResult) return false
        if (data != other.data) return false
        if (hasFailure != other.hasFailure) return false
        if (failureType != other.failureType) return false
        if (failureMessage != other.failureMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = livenessSession.hashCode()
        result = 31 * result + (fingerprintResult?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (if (hasFailure) 1 else 0)
        result = 31 * result + (failureType?.hashCode() ?: 0)
        result = 31 * result + (failureMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Transaction(livenessSession=$livenessSession, fingerprintResult=$fingerprintResult, data=$data, hasFailure=$hasFailure, failureType=$failureType, failureMessage=$failureMessage)"
    }
}
