/*
 * Builds a JSON report from three strings, passes it through CommandSanitizer to the analytics
 * crash sender, and suspends until the callback reports whether the upload succeeded.
 */
package app.crashreport

import org.json.JSONObject
import app.sanitize.CommandSanitizer
import kotlinx.coroutines.CompletableDeferred

internal object CrashSender {
    // Uploads one report and waits for the service's answer
    suspend fun run(handler: CrashHandler, stackTrace: String, message: String, timestamp: String): Boolean =
        runCatching {
            val data = JSONObject().apply {
                put("stackTrace", stackTrace)
                put("message", message)
                put("timestamp", timestamp)
            }
            // FingerprintResponder kind 0 completes this with the Boolean it receives; any
            // exception, including a failed cast, becomes false.
            val deferred = CompletableDeferred<Any?>()
            handler.analytics.sendCrashlytics(
                CommandSanitizer.sanitize(data.toString()),
                FingerprintResponder(deferred, 0)
            )
            deferred.await() as Boolean
        }.getOrElse { false }
}
