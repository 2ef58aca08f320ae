/*
 * Process-wide analytics entry point. initAnalytics stores the session id, token, entrypoint and
 * stage, and builds the dispatcher only when none exists; release clears it, so a later init
 * builds a new one. Each logging method captures the current dispatcher and sends the event on an
 * IO coroutine, passing the stage when one is set, so events before init or after release are
 * dropped. The start event is FIRST_OPEN once per shared-preferences file and START_SDK after
 * that. Permission results become one event per non-empty permission name.
 */
package io.caf.sdk.common.analytics

import android.content.Context
import android.content.pm.PackageManager
import environment.Stage
import tracking.AnalyticsEvent
import io.caf.sdk.common.analytics.di.CafAnalyticsModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.Platform
import caf.properties.ApiResponseProperties
import properties.DefaultProperties
import properties.EventProperties

object CafAnalytics {

    /**
     * Null before initAnalytics and after release.
     */
    private var instance: CafAnalyticsDispatcher? = null
        set(value) {
            field = value
        }

    fun initAnalytics(
        stage: String,
        sessionId: String,
        platform: Platform,
        mobileToken: String,
        entrypoint: String? = null,
        personId: String?,
        sdkName: String,
        sdkVersion: String
    ): CafAnalyticsDispatcher {
        // These fields are overwritten on every call, even when the dispatcher already exists, so
        // a second init changes the logged values but keeps the dispatcher built from the first
        // call's arguments.
        this.sessionId = sessionId
        this.mobileToken = mobileToken
        this.entrypoint = entrypoint
        // Stage.valueOf throws IllegalArgumentException for a name that is not a Stage constant;
        // the fields above are already overwritten by then, and no dispatcher is created.
        this.stage = Stage.valueOf(stage)
        if (instance == null) {
            instance =
                CafAnalyticsDispatcher(
                    CafAnalyticsModule.provideCafAnalytics(
                        sessionId = sessionId,
                        platform = platform,
                        stage = this.stage ?: Stage.PROD,
                        mobileToken = mobileToken,
                        extra = personId,
                        sdkName = sdkName,
                        sdkVersion = sdkVersion
                    )
                )
        }
        return instance!!
    }

    @JvmStatic
    @Synchronized
    fun logApiResponseEvent(
        apiEndpoint: String,
        responseCode: String,
        responseTime: String,
        responseData: String
    ) {
        // Runs on an IO coroutine, and logEvent then launches a second IO coroutine for the
        // dispatch itself.
        CoroutineScope(Dispatchers.IO).launch {
            logEvent(AnalyticsEvent.API_RESPONSE, ApiResponseProperties(
                apiEndpoint,
                responseCode,
                responseTime,
                responseData
            ))
        }
    }

    @JvmStatic
    @Synchronized
    fun logStartSdkEvent(context: Context, sharedPrefsName: String) {
        // A missing token or entrypoint is sent as an empty string.
        val sharedPreferences = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
        val cafEvent = mapOf(
            "mobileToken" to (mobileToken ?: ""),
            "entrypoint" to (entrypoint ?: "")
        )

        // The default true makes a preferences file without the key count as a first open. For
        // example, the first call on a fresh install logs FIRST_OPEN and writes false, and every
        // later call logs START_SDK.
        if (sharedPreferences.getBoolean(FIRST_OPEN, true)) {
            logEvent(AnalyticsEvent.FIRST_OPEN, DefaultProperties(requestParams = cafEvent))
            // apply writes the flag to disk asynchronously.
            sharedPreferences?.edit()?.putBoolean(FIRST_OPEN, false)?.apply()
            return
        }

        logEvent(AnalyticsEvent.START_SDK, DefaultProperties(requestParams = cafEvent))
    }

    @JvmStatic
    @Synchronized
    fun logEvent(event: AnalyticsEvent) {
        // The dispatcher is the one set when the event is logged (a release right after, as the
        // SDK's close does, still sends it); before initAnalytics, or after release, it is null
        // and the event is dropped silently.
        val instance = instance
        CoroutineScope(Dispatchers.IO).launch {
            // When stage is null, the dispatch overload without a stage is used.
            stage?.let { s ->
                instance?.logDispatch(s, event, DefaultProperties())
            } ?: kotlin.run {
                instance?.logDispatch(event, DefaultProperties())
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun logEvent(event: AnalyticsEvent, properties: EventProperties) {
        // This overload uses the same dispatcher capture and stage choice as the one above, but
        // with the caller's properties.
        val instance = instance
        CoroutineScope(Dispatchers.IO).launch {
            stage?.let { s ->
                instance?.logDispatch(s, event, properties)
            } ?: kotlin.run {
                instance?.logDispatch(event, properties)
            }
        }

    }

    @JvmStatic
    @Synchronized
    fun release() {
        // Only the dispatcher is cleared; the session id, token, entrypoint and stage keep their
        // last values.
        instance = null
    }

    /**
     * Empty until initAnalytics sets it, and it is attached to every permission event.
     */
    private var sessionId: String = ""
    private var mobileToken: String? = null
    private var entrypoint: String? = null
    private var stage: Stage? = null

    private const val SESSION_ID   = "session_id"

    private const val PERMISSION_GRANTED      = "permission_granted"

    private const val PERMISSION_NAME         = "permission_name"

    private const val MOBILE_TOKEN: String = "mobileToken"

    private const val ENTRYPOINT: String   = "entrypoint"

    private const val FIRST_OPEN = "firstOpen"



    /**
     * grantResults is read at the same index as permissions, so it must be at least as long. For
     * example, a granted "android.permission.CAMERA" is logged with the name "CAMERA" and granted
     * "true"; empty names are skipped.
     */
    fun logPermissionsEvent(permissions: Array<out String>, grantResults: IntArray) {
        if (permissions.isEmpty()) return

        permissions.forEachIndexed { i, s ->
            if (s.isNotEmpty()) {
                val isGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED
                logEvent(
                    AnalyticsEvent.PERMISSION_REQUESTED,
                    DefaultProperties(
                        requestParams = mapOf(
                            PERMISSION_NAME to getLastWordOfPermission(s),
                            PERMISSION_GRANTED to isGranted.toString(),
                            SESSION_ID to sessionId
                        )
                    )
                )
            }

        }
    }

    private fun getLastWordOfPermission(permission: String): String {
        // The name is split on dots, so a name without dots is returned whole.
        return permission.split(".").last()
    }

}
