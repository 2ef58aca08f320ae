/*
 * Holds an error type and message, with a toString that prints both.
 */
package app.intent

data class CafFaceLivenessError(
    val type: CafFaceLivenessErrorType,
    val message: String
) {
    override fun toString(): String {
        return "CafFaceLivenessError(type=$type, message=$message)"
    }
}
