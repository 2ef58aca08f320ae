/*
 * Tries to upload an uncaught throwable at once and, if that fails, adds it to the stored report
 * array and rewrites the file. It then sends an SDK-closed event and passes the throwable on to
 * the default handler.
 */
package app.crashreport

import caf.properties.CafDefaultProperties
import org.json.JSONArray
import org.json.JSONObject
import app.analytics.AnalyticsEvent
import java.io.FileWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

internal object UncaughtReporter {
    suspend fun run(handler: CrashHandler, throwable: Throwable, thread: Thread) {
        val now = Clock.System.now().toString()
        val trace = throwable.stackTraceToString()
        val message = throwable.message.orEmpty()

        val isUploaded = withContext(Dispatchers.IO) { CrashSender.run(handler, trace, message, now) }
        if (!isUploaded) {
            // Keeps the report on disk so it can be sent later
            runCatching {
                // When the handler is disabled, existing reports are not read, so the file is
                // rewritten with only this entry.
                val report = (if (handler.isEnabled()) JSONArray(handler.reportPath()) else JSONArray()).apply {
                    put(JSONObject().apply {
                        put("stackTrace", trace)
                        put("message", message)
                        put("timestamp", now)
                    })
                }
                FileWriter(handler.path).use {
                    it.write(report.toString())
                    it.flush()
                    it.close()
                }
            }.onFailure { it.printStackTrace() }
        }
        handler.analytics.sendEvent(AnalyticsEvent.SDK_CLOSED, CafDefaultProperties(null, null))
        // Runs after the local handling, so the default handler still receives the crash; the safe
        // call skips it when none is set.
        CrashHandler.defaultHandler?.uncaughtException(thread, throwable)
    }
}
