package reporting

import crash.CrashReporter

/** Creates the document detector's crash reporter and installs it; none while analytics is off. */
object CrashReporters {
    fun create(dir: String, sessionId: String?, enabled: Boolean, stage: String, token: String?, userId: String?,
               sdkName: String, sdkVersion: String): CrashReporter? {
        if (!enabled) return null
        return CrashReporter(dir, sessionId).also { it.start() }
    }
}
