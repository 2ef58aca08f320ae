/*
 * Launches UncaughtReporter in the crash handler's scope for every uncaught exception and returns
 * without waiting for it.
 */
package app.crashreport

import kotlinx.coroutines.launch

internal class UncaughtHandler(private val crashHandler: CrashHandler) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        crashHandler.scope.launch { UncaughtReporter.run(crashHandler, throwable, thread) }
    }
}
