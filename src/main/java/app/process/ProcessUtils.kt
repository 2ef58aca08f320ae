/*
 * Logs under the FirebaseCrashlytics tag and builds process details for the processes running
 * under this app's uid. Each detail comes from setting a to d on an h_2 (name, pid, importance and
 * a current-process flag) and then calling its b().
 */
package app.process

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import U6.U_2
import p1.h_2

object ProcessUtils {

    fun logDebug(message: String) {
        if (isLoggable(Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    fun logVerbose(message: String) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    fun logWarning(message: String) {
        if (isLoggable(Log.WARN)) {
            Log.w("FirebaseCrashlytics", message, null)
        }
    }

    fun isLoggable(level: Int): Boolean {
        // INFO and above always pass; lower levels pass only when Log.isLoggable allows them for
        // the tag, so debug and verbose messages are dropped by default.
        return (level >= Log.INFO) || Log.isLoggable(
            "FirebaseCrashlytics",
            level
        )
    }

    // Details for a process that is never marked as the default one.
    @JvmStatic
    fun buildProcessDetails(processName: String, pid: Int, importance: Int = 0): U_2 {
        val builder = h_2(0)
        if (processName == null) {
            throw NullPointerException("Null processName")
        }
        builder.a = processName
        builder.b = pid
        builder.c = importance
        builder.d = false
        return builder.b()
    }

    @JvmStatic
    fun getSameUidProcesses(context: Context): ArrayList<U_2> {
        val currentProcessInfo = context.applicationInfo
        val uid = currentProcessInfo.uid
        val processName = currentProcessInfo.processName

        // A missing ActivityManager or a null process list gives an empty list; null entries and
        // other uids are dropped, and a process is flagged current when its name equals this app's
        // processName.
        return (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.runningAppProcesses
            .orEmpty()
            .filterNotNull()
            .filter { it.uid == uid }
            .map { it.createProcessDetails(isCurrentProcess = it.processName == processName) }
            .toCollection(java.util.ArrayList())
    }

    private fun ActivityManager.RunningAppProcessInfo.createProcessDetails(isCurrentProcess: Boolean): U_2 {
        val builder = h_2(0)
        // A running process without a name throws here, which fails the whole getSameUidProcesses
        // call.
        val name = processName ?: throw NullPointerException("Null processName")
        builder.a = name
        builder.b = pid
        builder.c = importance
        builder.d = isCurrentProcess
        return builder.b()
    }

}
