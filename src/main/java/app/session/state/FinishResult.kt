/*
 * Liveness state for a finished run, holding only the signed response. Equality and hash follow
 * that string, and the printed label is Finish.
 */
package app.session.state

class FinishResult(
    val signedResponse: String,
) : LivenessState {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FinishResult) return false

        if (signedResponse != other.signedResponse) return false

        return true
    }

    override fun hashCode(): Int {
        return signedResponse.hashCode()
    }

    override fun toString(): String {
        return "Finish(signedResponse=$signedResponse)"
    }
}
