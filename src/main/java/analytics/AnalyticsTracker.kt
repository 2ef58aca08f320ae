package analytics

import android.content.Context
import caf.properties.CafProperties
import model.properties.CafSDKConfigurationProperties
import tracking.AnalyticsEvent

/**
 * The document detector's analytics entry: setup keeps the session's settings, track records
 * each event with its properties while analytics is enabled, and the dispatcher logs the start
 * and the permission answers.
 */
object AnalyticsTracker {
    @JvmStatic
    var dispatcher: Dispatcher? = null

    /** The events recorded in this process, oldest first. */
    @JvmStatic
    val events: MutableList<Pair<AnalyticsEvent, CafProperties>> = ArrayList()

    @JvmStatic
    var sessionId: String? = null

    @JvmStatic
    var enabled: Boolean = false

    fun setup(sessionId: String, token: String?, enabled: Boolean, options: Any?, stage: String, userId: String?,
              sdkName: String, sdkVersion: String) {
        this.sessionId = sessionId
        this.enabled = enabled
        dispatcher = Dispatcher()
    }

    @Synchronized
    fun track(event: AnalyticsEvent, properties: CafProperties) {
        if (enabled) events.add(event to properties)
    }

    /** Logs the SDK start once per install (kept in the named preferences) and the permission results. */
    class Dispatcher {
        fun logStartSdkEvent(context: Context, prefsName: String) {
            val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            if (!prefs.getBoolean(AnalyticsEvent.FIRST_OPEN.value, false)) {
                prefs.edit().putBoolean(AnalyticsEvent.FIRST_OPEN.value, true).apply()
                track(AnalyticsEvent.FIRST_OPEN, CafSDKConfigurationProperties(prefsName))
            }
            track(AnalyticsEvent.START_SDK, CafSDKConfigurationProperties(prefsName))
        }

        fun logPermissionsEvent(permissions: Array<out String>, grantResults: IntArray) {
            for (i in permissions.indices) {
                val granted = i < grantResults.size && grantResults[i] == 0
                val event = if (granted) AnalyticsEvent.PERMISSION_REQUESTED else AnalyticsEvent.CAMERA_PERMISSION_DENIED
                track(event, CafSDKConfigurationProperties(permissions[i]))
            }
        }
    }
}
