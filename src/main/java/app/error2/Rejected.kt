/*
 * Result carrying a FailureResult; toString appends its reason after "Reason=".
 */
package app.error2

data class Rejected(val reason: FailureResult) : RequestHandler(true) {

    override fun toString(): String = super.toString() + ' ' + "Reason=" + reason.reason

}
