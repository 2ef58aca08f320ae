/*
 * Turns a one-argument callback into completion of a CompletableDeferred, with kind choosing how
 * the input is read. Kind 0 passes a Boolean through. Kind 1 reads a fingerprint response, and any
 * other kind reads an error; both log an analytics event before completing.
 */
package app.crashreport

import app.analytics.AnalyticsEvent
import caf.properties.CafErrorProperties
import caf.properties.CafFingerPrintProperties
import fingerprint.FingerprintError
import fingerprint.FingerprintJSProResponse as FingerprintResponse
import app.model.FingerprintData
import io.caf.sdk.common.analytics.CafAnalytics
import kotlinx.coroutines.CompletableDeferred

internal class FingerprintResponder(private val sink: CompletableDeferred<Any?>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> sink.complete(input as Boolean)
            1 -> input.let {
                val res = it as FingerprintResponse
                val visitorId = res.visitorId
                // The empty fallback is used only in the logged properties; FingerprintData keeps
                // the original, possibly null, requestId.
                val requestId = res.requestId.orEmpty()
                CafAnalytics.logEvent(
                    AnalyticsEvent.FINGERPRINT_RESPONSE,
                    CafFingerPrintProperties(requestId, visitorId, null, null)
                )
                sink.complete(FingerprintData(visitorId, res.requestId, null))
            }
            else -> input.let {
                val res = it as FingerprintError
                val error = res.message
                // 1008 is the code of the generic exception
                CafAnalytics.logEvent(
                    AnalyticsEvent.FINGERPRINT_RESPONSE,
                    CafErrorProperties(1008.toString(), error.orEmpty())
                )
                // Completes with null ids and the error message, so whoever awaits the value gets
                // a result rather than an exception.
                sink.complete(FingerprintData(null, null, error))
            }
        }
    }
}
