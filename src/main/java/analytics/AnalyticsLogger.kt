package analytics

import android.util.Log
import events.AnalyticsEvent
import io.caf.sdk.common.analytics.CafAnalytics

/** Logs the document detector's analytics events through the SDK's analytics, with their screen. */
object AnalyticsLogger {

    @JvmStatic
    fun log(event: AnalyticsEvent) {
        Log.i("PriveToAnalytics", "${event.name} screen=${screen.WindowHelper.currentScreen}")
        CafAnalytics.logEvent(event)
    }

    /** Logs a document server call: its URL, status, time taken (ms) and answer. */
    @JvmStatic
    fun log(url: String, code: String, elapsed: String, data: String) =
        CafAnalytics.logApiResponseEvent(url, code, elapsed, data)
}
