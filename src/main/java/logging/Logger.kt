package logging

import android.util.Log

/**
 * Debug log of the face-liveness SDK; writes to logcat only when debug mode is on. The SDK keeps one
 * shared instance through a weak reference.
 */
class Logger(private val debugModeEnabled: Boolean) {

    fun log(message: String) {
        if (debugModeEnabled) Log.d("CafFaceLiveness", message)
    }

    companion object {
        @JvmStatic
        var instance: java.lang.ref.WeakReference<Logger>? = null
    }
}
