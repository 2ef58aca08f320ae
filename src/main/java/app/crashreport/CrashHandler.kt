package app.crashreport

import environment.Stage
import io.caf.sdk.common.analytics.di.CafAnalyticsModule
import io.caf.sdk.common.analytics.service.CafAnalyticsService
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import platform.Platform

/**
 * The face-liveness SDK's crash reporter: uncaught exceptions are sent to the analytics service,
 * or kept in a JSON file at [path] until a later start sends them.
 */
class CrashHandler(
    val path: String,
    val analytics: CafAnalyticsService,
    val scope: CoroutineScope
) {
    /** True while stored reports wait in the file. */
    fun isEnabled(): Boolean = File(path).exists()

    /** The stored reports, as the JSON text of the file. */
    fun reportPath(): String = File(path).readText()

    /** Ends this session's reporting: the earlier handler is back in place and pending sends stop. */
    fun dispose() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        scope.cancel()
    }

    companion object {
        /** The handler that was in place before any of these reporters; it still runs after each report. */
        @JvmStatic
        var defaultHandler: Thread.UncaughtExceptionHandler? = null

        /**
         * Builds the reporter for this session under [filesDir], makes it the handler of uncaught
         * exceptions and sends the reports an earlier run stored.
         */
        @JvmStatic
        fun createStateHolder(
            filesDir: String,
            sessionId: String,
            platform: Platform,
            stage: String,
            mobileToken: String,
            personId: String,
            applicationId: String,
            applicationVersionCode: String
        ): CrashHandler {
            val analytics = CafAnalyticsModule.provideCafAnalytics(
                sessionId, platform, Stage.valueOf(stage), mobileToken, personId, applicationId, applicationVersionCode
            )
            val handler = CrashHandler("$filesDir/caf_crash_reports.json", analytics, CoroutineScope(Dispatchers.IO + SupervisorJob()))
            // An earlier session's reporter, still in place, is passed over: it would report again
            if (Thread.getDefaultUncaughtExceptionHandler() !is UncaughtHandler) defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(UncaughtHandler(handler))
            handler.scope.launch { DeleteStoredReport(handler).run() }
            return handler
        }
    }
}
