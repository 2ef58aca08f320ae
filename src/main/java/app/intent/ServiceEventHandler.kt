/*
 * Dispatches each session event to the client listener and to internal handling. Loading events
 * may open or close a loading activity, then report Loading or Loaded. Error and failure events
 * log analytics and show the retry screen with a dispatcher that delivers the result later.
 * Success and cancel clear the shared config before calling back. The closed event resets the
 * start flag, analytics, logger, state holder and pending callback.
 */
package app.intent

import android.content.Intent
import android.os.Build
import app.analytics.AnalyticsEvent
import app.liveness2.FaceLivenessConfig
import logging.Logger
import app.session.state.CancelEvent
import app.session.state.EmitError
import app.session.state.EmitFailure
import app.session.state.EmitSuccess
import app.session.state.HideLoadingEvent
import app.session.state.SdkClosedEvent
import app.session.state.SessionEvent
import app.session.state.ShowLoadingEvent
import caf.properties.CafErrorProperties
import caf.properties.ResultProperties
import io.caf.sdk.common.analytics.CafAnalytics
import io.caf.sdk.common.androidshared.presentation.CafLoadingActivity
import io.caf.sdk.core.CafCoreServices
import io.caf.sdk.core.CafServiceResponse
import io.caf.sdk.core.CafServiceResult
import state.SdkStartState

/** Maps session events to public CafFaceLiveness callbacks, analytics and loading-screen handling. */
class ServiceEventHandler(
    private val event: SessionEvent,
    private val session: FaceLivenessSdk,
) {
    fun handle() {
        val evt = event
        // Each event is logged before the code branches on its type.
        session.logger?.log("[CafFaceLivenessSDK] - Send to client or handle internally : $evt")
        when (evt) {
            is ShowLoadingEvent -> {
                // The loading activity is started only when verbose logging is on, but the Loading
                // callback is sent either way.
                if (session.verboseLogging) {
                    session.logger?.log("[CafFaceLivenessSDK] - Showing loading screen")
                    val context = session.context
                    val intent = Intent(context, CafLoadingActivity::class.java)
                    // NEW_TASK is required because the activity is started from the session
                    // context, which need not be an activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
                session.faceLivenessListener.callback(CafServiceResult.Loading)
            }
            is HideLoadingEvent -> {
                if (session.verboseLogging) {
                    session.logger?.log("[CafFaceLivenessSDK] - Closing loading screen")
                    val intent = Intent("io.caf.sdk.CLOSE_LOADING_SCREEN")
                    // From API 34 the broadcast is limited to this app's package, so receivers in
                    // other apps do not get it.
                    if (Build.VERSION.SDK_INT >= 34) {
                        intent.setPackage(session.context.packageName)
                    }
                    session.context.sendBroadcast(intent)
                }
                session.faceLivenessListener.callback(CafServiceResult.Loaded)
            }
            is EmitError -> {
                val description = evt.message.describe(session.context)
                // Ordinals 0 and 7 both map to INTERNAL_ERROR, and any ordinal above 7 throws.
                val analyticsEvent = when (evt.errorType.ordinal) {
                    0 -> AnalyticsEvent.INTERNAL_ERROR
                    1 -> AnalyticsEvent.CAMERA_PERMISSION_DENIED
                    2 -> AnalyticsEvent.NETWORK_ERROR
                    3 -> AnalyticsEvent.SERVER_ERROR
                    4 -> AnalyticsEvent.TOKEN_ERROR
                    5 -> AnalyticsEvent.LIVENESS_ERROR
                    6 -> AnalyticsEvent.UNSUPPORTED_DEVICE_ERROR
                    7 -> AnalyticsEvent.INTERNAL_ERROR
                    else -> throw NoWhenBranchMatchedException()
                }
                CafAnalytics.logEvent(
                    analyticsEvent,
                    CafErrorProperties(
                        evt.errorType.code.toString(),
                        description,
                    ),
                )
                // The retry screen receives a dispatcher, so the error reaches the listener only
                // when that dispatcher runs, not here.
                FaceLivenessSdk.showRetryScreen(session, description, ErrorResultDispatch(session, evt.errorType, description, 0))
            }
            is EmitFailure -> {
                val dialogDescription = evt.message.describe(session.context)
                val failureType = evt.failureType
                val resultId = evt.result.value
                // The failure is logged as SDK_RESULT with its type name and description, and a
                // null result id becomes an empty string.
                CafAnalytics.logEvent(
                    AnalyticsEvent.SDK_RESULT,
                    ResultProperties(
                        resultId ?: "",
                        mapOf(
                            "failureType" to failureType.name,
                            "description" to dialogDescription,
                        ),
                        null,
                    ),
                )
                // As with errors, the listener's Failure callback waits for the retry screen to
                // invoke the dispatcher.
                FaceLivenessSdk.showRetryScreen(session, dialogDescription, FailureResultDispatch(session, evt, failureType, dialogDescription))
            }
            is EmitSuccess -> {
                val resultId = evt.result.value
                CafAnalytics.logEvent(
                    AnalyticsEvent.SDK_RESULT,
                    ResultProperties(resultId ?: ""),
                )
                val result = session.faceLivenessListener
                val request = evt.result.value
                val response = CafFaceLivenessResponse(request)
                // The config is cleared before the Success callback, as on the failure and cancel
                // paths.
                FaceLivenessConfig.instance = null
                result.callback(
                    CafServiceResult.Success(
                        CafServiceResponse(
                            CafCoreServices.FACE_LIVENESS.name,
                            request ?: "",
                        ),
                        false,
                    ),
                )
                // A multi-step listener receives two callbacks in this order: Success, then
                // GoToNextStep.
                if (!result.singleStep) result.callback(CafServiceResult.GoToNextStep)
            }
            is CancelEvent -> {
                val result = session.faceLivenessListener
                FaceLivenessConfig.instance = null
                result.callback(CafServiceResult.Cancelled)
            }
            is SdkClosedEvent -> {
                // Reset under SdkStartState's lock, where the service set it, so the next start
                // runs again.
                synchronized(SdkStartState) {
                    SdkStartState.started = false
                }
                // SDK_CLOSED is logged before the release below, so the event is sent while
                // analytics is still active.
                CafAnalytics.logEvent(AnalyticsEvent.SDK_CLOSED)
                Logger.instance = null
                // The holder is disposed and then dropped, so a closed session's holder is not
                // reused.
                session.stateHolder?.dispose()
                session.stateHolder = null
                CafAnalytics.release()
                // The closed SDK is dropped under the lock its creation takes, so a retry finds none.
                synchronized(CallbackHolder.lock) {
                    CallbackHolder.pendingCallback.set(null)
                }
            }
        }
    }
}
