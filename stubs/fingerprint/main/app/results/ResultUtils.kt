// Stands in for the device-fingerprint vendor's result helper (its SDK isn't served): the pending
// result is not waited for; the listeners answer.
package app.results

object ResultUtils {
    fun consume(result: Any?) = Unit
}
