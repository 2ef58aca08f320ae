package crash

import java.io.File

/**
 * Writes an uncaught exception's stack trace into a file under the given folder (named by the
 * session) before handing it to the handler that was installed before; stop puts that handler back.
 */
class CrashReporter(private val dir: String, private val sessionId: String?) : Thread.UncaughtExceptionHandler {
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    fun start() {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    fun stop() {
        if (Thread.getDefaultUncaughtExceptionHandler() === this) Thread.setDefaultUncaughtExceptionHandler(previous)
    }

    override fun uncaughtException(thread: Thread, error: Throwable) {
        try {
            File(dir, "crash-" + (sessionId ?: "session") + ".txt").writeText(error.stackTraceToString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        previous?.uncaughtException(thread, error)
    }
}
