/*
 * A value holder for a visitor id and a request id, with equality, hash code and text form all
 * derived from both nullable fields.
 */
package fingerprint2

class FingerprintResult(
    val visitorId: String?,
    val requestId: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FingerprintResult) return false

        if (visitorId != other.visitorId) return false
        if (requestId != other.requestId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0; for example, two null ids hash to 31 * 0 + 0 = 0.
        var result = visitorId?.hashCode() ?: 0
        result = 31 * result + (requestId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("CafFingerprintResult(visitorId=").append(visitorId)
        sb.append(", requestId=").append(requestId)
        sb.append(')')
        return sb.toString()
    }
}
