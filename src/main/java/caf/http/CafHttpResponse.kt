/*
 * Holds the outcome of a request: status code, message, elapsed time, body and raw format error,
 * any of which may be null; all five are compared, hashed and printed.
 */
package caf.http

class CafHttpResponse(
    val statusCode: Int?,
    val message: String?,
    val elapsedTime: Double?,
    val body: String?,
    val rawFormatError: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CafHttpResponse) return false

        if (statusCode != other.statusCode) return false
        if (message != other.message) return false
        if (elapsedTime != other.elapsedTime) return false
        if (body != other.body) return false
        if (rawFormatError != other.rawFormatError) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so a response with all five
        // fields null hashes to 0.
        var result = statusCode.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + elapsedTime.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + rawFormatError.hashCode()
        return result
    }

    override fun toString(): String = "CafHttpResponse(statusCode=" +
            "$statusCode, message=$message, elapsedTime=$elapsedTime, body=$body, " +
            "rawFormatError=$rawFormatError)"
}
