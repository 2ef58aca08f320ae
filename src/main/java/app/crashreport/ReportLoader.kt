/*
 * Loads one stored report entry by position and uploads it through CrashSender on the IO
 * dispatcher.
 */
package app.crashreport

import org.json.JSONArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReportLoader(
    private val handler: CrashHandler,
    private val reports: JSONArray,
    private val index: Int
) {
    suspend fun load(): Boolean {
        // Reads entry index. The keys must match those UncaughtReporter writes.
        val jsonObject = reports.getJSONObject(index)
        // getJSONObject and each getString throw JSONException for a missing index or key, so an
        // incomplete entry fails the load instead of returning false.
        val stackTrace = jsonObject.getString("stackTrace")
        val message = jsonObject.getString("message")
        val timestamp = jsonObject.getString("timestamp")
        return withContext(Dispatchers.IO) { CrashSender.run(handler, stackTrace, message, timestamp) }
    }
}
