package app.crashreport

import Rb.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReportLoader(
    private val handler: CrashHandler,
    private val reports: a_2,
    private val i: Int
) {
    suspend fun load(): Boolean {
        // Reads entry i. The keys must match those UncaughtReporter writes.
        val jsonObject = reports.c(i)
        val stackTrace = jsonObject.i("stackTrace")
        val message = jsonObject.i("message")
        val timestamp = jsonObject.i("timestamp")
        // The result is false whenever CrashSender fails, so one failed entry keeps the stored
        // file.
        return withContext(Dispatchers.IO) { CrashSender.run(handler, stackTrace, message, timestamp) }
    }
}
