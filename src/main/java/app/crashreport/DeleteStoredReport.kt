package app.crashreport

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteStoredReport(private val handler: CrashHandler) {
    // Removes the stored reports once every one of them was sent
    suspend fun run() {
        if (!handler.isEnabled()) return
        // Enablement is checked again after the uploads. The file is deleted only when every
        // stored report was delivered.
        withContext(Dispatchers.IO) { ReportsPendingCheck.run(this, handler) }.takeIf { it }
            ?.let { if (handler.isEnabled()) File(handler.path).delete() }
    }
}
