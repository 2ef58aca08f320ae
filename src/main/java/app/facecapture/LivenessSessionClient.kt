package app.facecapture

import android.content.Context
import app.common.CaptureErrorMessage
import app.common.Logger2
import app.error.ErrorCode
import app.error2.SessionConfig
import app.events.emitError
import app.flow.FlowCollector
import app.flow.FlowSource
import com.jallelor.sdk.api.JalleLor
import com.jallelor.sdk.api.exception.b_2
import com.jallelor.sdk.api.exception.JalleLorRequestException as e_2

class LivenessSessionClient {

    /**
     * Must be assigned before startScanFlow runs; otherwise reading it throws, and neither catch
     * there handles that.
     */
    lateinit var options: SessionConfig

    suspend fun collectSessionState(
        collector: FlowCollector<AppFlowEvent>,
        context: Context,
        session: JalleLor.Session,
        startSessionAction: StartSessionAction,
        onProgress: (progress: Float?, feedback: String) -> Unit,
        onComplete: suspend (token: String, status: String, clientInfo: String) -> Unit
    ) {
        // Session states are fed to SessionStateCollector, which holds the progress and completion
        // callbacks.
        FlowSource(session.state) { startSessionAction() }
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
        collector: FlowCollector<AppFlowEvent>,
        context: Context,
        authToken: String,
        livenessBaseUrl: String,
        onProgress: (progress: Float?, feedback: String) -> Unit,
        onComplete: suspend (token: String, status: String, clientInfo: String) -> Unit
    ) {
        try {
            // The token is masked so it never reaches the log.
            d("startScanFlow: context = $context, authToken = ***, livenessBaseUrl = $livenessBaseUrl, options = $options")
            val session = JalleLor.createSession(context, livenessBaseUrl, authToken, options)
            d("startScanSession: session = $session")
            val startSessionAction = StartSessionAction(this, session)
            collectSessionState(
                collector,
                context,
                session,
                startSessionAction,
                onProgress,
                onComplete
            )
        } catch (e: e_2) {
            d("startScanFlow SessionCannotBeStartedTwiceException: $e")
            // No error code is attached here, unlike the camera-permission path below. A null
            // message is sent as an empty string.
            collector.emitError(CaptureErrorMessage(e.message ?: ""), null)
        } catch (e: b_2) {
            d("startScanFlow CameraPermissionException: $e")
            collector.emitError(CaptureErrorMessage(e.message ?: ""), ErrorCode.CameraPermission)
        }
    }

    companion object {
        fun d(message: String) {
            // When there is no current logger, or it has been cleared, the message is dropped
            // without error.
            val logger = Logger2.current?.get()
            logger?.log("[LITE][CafFaceLivenessJalleLorClientImpl] - $message")
        }
    }
}
