package analytics

import android.util.Log
import events.AnalyticsEvent

/** Logs the document detector's analytics events, each with the screen it came from. */
object AnalyticsLogger {

    @JvmStatic
    fun log(event: AnalyticsEvent) {
        Log.i("PriveToAnalytics", "${event.name} screen=${screen.WindowHelper.currentScreen}")
    }
}
