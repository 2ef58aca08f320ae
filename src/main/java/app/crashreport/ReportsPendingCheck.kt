/*
 * Builds a JSONArray from handler.reportPath() and starts one async upload per entry in the given
 * scope. The results are combined with all, so an empty array yields true.
 */
package app.crashreport

import org.json.JSONArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal object ReportsPendingCheck {
    // Sends every stored report; true when all of them were delivered
    suspend fun run(scope: CoroutineScope, handler: CrashHandler): Boolean =
        runCatching {
            val reports = JSONArray(handler.reportPath())
            (0 until reports.length()).map { i ->
                scope.async {
                    ReportLoader(handler, reports, i).load()
                }
            }.awaitAll().all { it }
        }.getOrElse { false }
}
