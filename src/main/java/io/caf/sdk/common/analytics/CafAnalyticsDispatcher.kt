/*
 * Turns SDK start-up, permission results and API responses into analytics events and hands them to
 * CafAnalyticsService on background coroutines. The companion factory parses the stage name and
 * builds the service. Each public logEvent overload launches an IO coroutine that picks the
 * stage-aware or the stage-less logDispatch, and logDispatch launches another coroutine that
 * catches any exception from sendEvent. The permission, start-SDK and API-response helpers only
 * build property objects and call logEvent. First-open state lives under one boolean key in the
 * SharedPreferences file the caller names.
 */
package io.caf.sdk.common.analytics

import caf.properties.ApiResponseProperties
import caf.properties.CafDefaultProperties
import caf.properties.CafProperties
import tracking.AnalyticsEvent
import android.content.Context
import android.content.pm.PackageManager
import io.caf.sdk.common.analytics.di.CafAnalyticsModule
import io.caf.sdk.common.analytics.service.CafAnalyticsService
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import environment.Stage
import platform.Platform

/**
 * Dispatches analytics events to the CAF analytics service.
 */
class CafAnalyticsDispatcher(
    private val cafAnalyticsService: CafAnalyticsService,
    private val stage: Stage? = null,
    private val sessionId: String? = null,
    private val mobileToken: String? = null,
    private val entrypoint: String? = null,
) {

    companion object {
        private const val FIRST_OPEN = "firstOpen"
        private const val SESSION_ID = "session_id"
        private const val MOBILE_TOKEN = "mobileToken"
        private const val ENTRYPOINT = "entrypoint"
        private const val PERMISSION_GRANTED = "permission_granted"
        private const val PERMISSION_NAME = "permission_name"

        /**
         * Stage.valueOf is evaluated twice on the same string, and an unknown or wrongly cased
         * name throws IllegalArgumentException before any dispatcher exists. cafKey reaches the
         * module as its extra argument.
         */
        fun initAnalytics(
            stage: String,
            sessionId: String,
            platform: Platform,
            mobileToken: String,
            entrypoint: String? = null,
            cafKey: String?,
            sdkName: String,
            sdkVersion: String,
        ): CafAnalyticsDispatcher {
            return CafAnalyticsDispatcher(
                cafAnalyticsService = CafAnalyticsModule.provideCafAnalytics(
                    sessionId = sessionId,
                    platform = platform,
                    stage = Stage.valueOf(stage),
                    mobileToken = mobileToken,
                    extra = cafKey,
                    sdkName = sdkName,
                    sdkVersion = sdkVersion
                ),
                stage = Stage.valueOf(stage),
                sessionId = sessionId,
                mobileToken = mobileToken,
                entrypoint = entrypoint
            )
        }

        /**
         * Delegates with entrypoint set to null, so logStartSdkEvent later sends an empty string
         * for the entrypoint.
         */
        fun initAnalytics(
            stage: String,
            sessionId: String,
            platform: Platform,
            mobileToken: String,
            cafKey: String?,
            sdkName: String,
            sdkVersion: String,
        ): CafAnalyticsDispatcher {
            return initAnalytics(
                stage = stage,
                sessionId = sessionId,
                platform = platform,
                mobileToken = mobileToken,
                entrypoint = null,
                cafKey = cafKey,
                sdkName = sdkName,
                sdkVersion = sdkVersion
            )
        }
    }

    @Synchronized
    fun logEvent(
        event: AnalyticsEvent,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // The elvis branch runs only when the dispatcher was built without a stage, because
            // logDispatch returns Unit and the let result is never null.
            stage?.let {
                logDispatch(
                    stage = it,
                    event = event,
                    properties = CafDefaultProperties(null, null)
                )
            } ?: logDispatch(
                event = event,
                properties = CafDefaultProperties(null, null)
            )
        }
    }

    @Synchronized
    fun logEvent(
        event: AnalyticsEvent,
        properties: CafProperties,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            stage?.let {
                logDispatch(
                    stage = it,
                    event = event,
                    properties = properties
                )
            } ?: logDispatch(
                event = event,
                properties = properties
            )
        }
    }

    /**
     * Each call makes a fresh CoroutineScope that nothing keeps, so the caller returns at once and
     * the work cannot be cancelled from here. Failures, including UnknownHostException when the
     * host cannot be resolved, are printed and dropped, with no retry and no signal back to
     * logEvent.
     */
    internal fun logDispatch(
        stage: Stage,
        event: AnalyticsEvent,
        properties: CafProperties
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                cafAnalyticsService.sendEvent(
                    stage = stage,
                    event = event,
                    properties = properties
                )
            } catch (e: UnknownHostException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    internal fun logDispatch(
        event: AnalyticsEvent,
        properties: CafProperties
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                cafAnalyticsService.sendEvent(
                    event = event,
                    properties = properties
                )
            } catch (e: UnknownHostException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * For example, "android.permission.CAMERA" becomes "CAMERA". A string without dots comes back
     * whole.
     */
    private fun String.getLastWordOfPermission() = this@getLastWordOfPermission.split(".").last()

    /**
     * Each permission is matched to the grant result at the same index, so a grantResults array
     * shorter than permissions throws ArrayIndexOutOfBoundsException. Empty permission strings are
     * skipped, and every other entry sends its own PERMISSION_REQUESTED event.
     */
    fun logPermissionsEvent(permissions: Array<out String>, grantResults: IntArray) {
        if (permissions.isEmpty()) {
            return
        }

        permissions.forEachIndexed { index, permission ->
            if (permission.isEmpty()) {
                return@forEachIndexed
            }

            // Any other value, such as PackageManager.PERMISSION_DENIED, is sent as the string
            // "false".
            val isPermissionGranted = grantResults[index] == PackageManager.PERMISSION_GRANTED

            // A null sessionId is sent as an empty string, so the session_id key is always present
            // in the map.
            CafDefaultProperties(
                requestParams = mapOf(
                    PERMISSION_NAME to permission.getLastWordOfPermission(),
                    PERMISSION_GRANTED to isPermissionGranted.toString(),
                    SESSION_ID to (sessionId ?: "")
                )
            ).also {
                logEvent(
                    event = AnalyticsEvent.PERMISSION_REQUESTED,
                    properties = it
                )
            }
        }
    }

    @Synchronized
    fun logStartSdkEvent(
        context: Context,
        sharedPrefsName: String
    ) {
        val sharedPrefs = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
        // Null mobileToken or entrypoint values become empty strings, so both keys always appear
        // in the start event.
        val extraTokens = mapOf(
            MOBILE_TOKEN to (mobileToken ?: ""),
            ENTRYPOINT to (entrypoint ?: ""))
        // A missing key defaults to true, so the first call against a new preferences file is
        // reported as a first open.
        val isFirstOpen = sharedPrefs.getBoolean(FIRST_OPEN, true)

        if (isFirstOpen) {
            logEvent(
                event = AnalyticsEvent.FIRST_OPEN,
                properties = CafDefaultProperties(
                    requestParams = extraTokens
                )
            )
            // The flag is cleared only after FIRST_OPEN has been queued. From then on, calls with
            // the same preferences name send START_SDK.
            sharedPrefs.edit()?.putBoolean(FIRST_OPEN, false)?.apply()
        }else{
            logEvent(
                event = AnalyticsEvent.START_SDK,
                properties = CafDefaultProperties(
                    requestParams = extraTokens
                )
            )
        }
    }

    @Synchronized
    fun logApiResponseEvent(
        apiEndpoint: String,
        responseCode: String,
        responseTime: String,
        responseData: String,
    ) {
        // This wraps logEvent in one more IO coroutine, so the actual send sits three launches
        // deep. All four strings are passed through unchanged as ApiResponseProperties.
        CoroutineScope(Dispatchers.IO).launch {
            logEvent(
                event = AnalyticsEvent.API_RESPONSE,
                properties = ApiResponseProperties(
                    apiEndpoint = apiEndpoint,
                    responseCode = responseCode,
                    responseTime = responseTime,
                    responseData = responseData
                )
            )
        }
    }
}
