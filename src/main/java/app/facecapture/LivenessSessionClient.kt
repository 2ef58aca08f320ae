/*
 * Runs a JalleLor liveness session and relays its state stream to a caller's flow collector.
 * startScanFlow builds the session from `options` and wraps it in a StartSessionAction.
 * collectSessionState then subscribes to the session's state stream, attaching that action as a
 * subscription hook and handing each state to a SessionStateCollector together with the progress
 * and completion callbacks. Request and camera-permission exceptions become error emissions on the
 * collector, and any other exception propagates.
 */
package app.facecapture

import android.content.Context
import app.message.CaptureErrorMessage
import logging.Logger
import liveness.types.ErrorCode
import io.caf.sdk.commons.CafFailureType
import app.error2.SessionConfig
import results.emitError
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onSubscription
import com.jallelor.sdk.api.JalleLor
import com.jallelor.sdk.api.exception.CameraPermissionException
import com.jallelor.sdk.api.exception.JalleLorRequestException

class LivenessSessionClient {

    /**
     * Must be assigned before startScanFlow runs, because reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var options: SessionConfig

    suspend fun collectSessionState(
        collector: FlowCollector<Any?>,
        context: Context,
        session: JalleLor.Session,
        startSessionAction: StartSessionAction,
        onProgress: suspend (FlowCollector<Any?>) -> Unit,
        onComplete: suspend (FlowCollector<Any?>, CafFailureType, String) -> Unit
    ) {
        // The cast throws ClassCastException if the state is not a SharedFlow. An onSubscription
        // hook runs only after the collector is registered, so states that the hook triggers are
        // not missed.
        @Suppress("UNCHECKED_CAST")
        (session.state as kotlinx.coroutines.flow.SharedFlow<Any?>).onSubscription(SessionSubscriptionLambda(this, startSessionAction))
            .collect(
                SessionStateCollector(
                    this,
                    collector,
                    onProgress,
                    context,
                    onComplete
                )
            )
    }

    suspend fun startScanFlow(
        collector: FlowCollector<Any?>,
        context: Context,
        authToken: String,
        livenessBaseUrl: String,
        onProgress: suspend (FlowCollector<Any?>) -> Unit,
        onComplete: suspend (FlowCollector<Any?>, CafFailureType, String) -> Unit
    ) {
        try {
            // The auth token is masked here so it never reaches the log.
            logDebug("startScanFlow: context = $context, authToken = ***, livenessBaseUrl = $livenessBaseUrl, options = $options")
            val session = JalleLor.createSession(context, livenessBaseUrl, authToken, options)
            logDebug("startScanSession: session = $session")
            val startSessionAction = StartSessionAction(this, session)
            collectSessionState(
                collector,
                context,
                session,
                startSessionAction,
                onProgress,
                onComplete
            )
        } catch (e: JalleLorRequestException) {
            logDebug("startScanFlow SessionCannotBeStartedTwiceException: $e")
            // A null exception message becomes an empty string, and no error code is attached.
            collector.emitError(CaptureErrorMessage(e.message ?: ""), null)
        } catch (e: CameraPermissionException) {
            logDebug("startScanFlow CameraPermissionException: $e")
            collector.emitError(CaptureErrorMessage(e.message ?: ""), ErrorCode.CameraPermission)
        }
    }

    companion object {
        fun logDebug(message: String) {
            // If either the logger instance or the result of get() is null, the message is
            // silently dropped.
            val logger = Logger.instance?.get()
            logger?.log("[LITE][CafFaceLivenessJalleLorClientImpl] - $message")
        }
    }
}
