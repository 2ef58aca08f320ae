/*
 * Turns each session state from a liveness session flow into what the downstream collector
 * receives. emit casts the value to RequestHandler, logs it, and takes the first matching branch.
 * DONE and Feedback run the notice handler. Rejected runs the error handler with a mapped failure
 * type and a localized message. Canceled emits a DefaultState, and Failed emits a capture error.
 * INIT, the plain FAILED constant and Progress produce nothing.
 */
package app.facecapture

import android.content.Context
import app.error.DefaultState
import app.error.NullState
import app.error2.CoroutineContexts
import app.error2.Canceled
import app.error2.Failed
import app.error2.Feedback
import app.error2.Progress
import app.error2.Rejected
import app.error2.RequestHandler
import app.error2.StateDone
import app.error2.StateFailed
import com.jallelor.sdk.api.exception.CameraPermissionException
import app.message.CaptureErrorMessage
import io.caf.sdk.common.analytics.CafAnalytics
import kotlin.NoWhenBranchMatchedException
import results.emitError
import liveness.types.ErrorCode
import io.caf.sdk.commons.CafFailureType
import kotlinx.coroutines.flow.FlowCollector

internal class SessionStateCollector(
    owner: LivenessSessionClient,
    private val downstream: FlowCollector<Any?>,
    private val onNoticeHandler: suspend (FlowCollector<Any?>) -> Unit,
    private val context: Context,
    private val onErrorHandler: suspend (FlowCollector<Any?>, CafFailureType, String) -> Unit,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value that is not a RequestHandler throws ClassCastException here, and the exception
        // propagates out of the collection.
        val state = value as RequestHandler
        LivenessSessionClient.logDebug("observeSessionState: $state")
        when {
            state == CoroutineContexts.INIT -> Unit
            state == StateFailed.FAILED -> Unit
            // DONE is the server's pass: it goes on like a success notice. The plain FAILED state
            // above emits nothing, unlike a Failed carrying an exception.
            state == StateDone.DONE -> onNoticeHandler(downstream)
            state is Progress -> Unit
            state is Feedback -> onNoticeHandler(downstream)
            state is Rejected -> {
                // The quality's resource id is resolved through the context, so the message
                // follows the device's current locale.
                val reason = state.reason.reason.resId
                val errorString = context.getString(reason)
                val quality = state.reason.reason
                // Maps the quality by its declaration order.
                val errorType = when (quality.ordinal) {
                    // Example: a quality with ordinal 3 maps to TOO_DARK. Reordering or inserting
                    // quality constants shifts every mapping, and an ordinal above 10 throws
                    // instead of reporting a failure.
                    0 -> CafFailureType.UNKNOWN
                    1 -> CafFailureType.TOO_MUCH_MOVEMENT
                    2 -> CafFailureType.TOO_BRIGHT
                    3 -> CafFailureType.TOO_DARK
                    4 -> CafFailureType.MISALIGNED_FACE
                    5 -> CafFailureType.EYES_CLOSED
                    6 -> CafFailureType.FACE_TOO_FAR
                    7 -> CafFailureType.FACE_TOO_CLOSE
                    8 -> CafFailureType.SUNGLASSES
                    9 -> CafFailureType.OBSCURED_FACE
                    10 -> CafFailureType.MULTIPLE_FACES
                    else -> throw NoWhenBranchMatchedException()
                }
                // The error handler receives the downstream collector, so it decides what is
                // emitted for a rejection.
                onErrorHandler(downstream, errorType, errorString)
            }
            // A cancel bypasses both handlers and emits a fresh DefaultState straight to the
            // downstream collector.
            state is Canceled -> downstream.emit(DefaultState())
            state is Failed -> {
                // A camera permission failure is also recorded as an analytics permission event
                // before the error is emitted; -1 is Android's denied result.
                if (state.exception is CameraPermissionException) {
                    CafAnalytics.logPermissionsEvent(
                        arrayOf("android.permission.CAMERA"),
                        intArrayOf(-1)
                    )
                }
                // Both branches emit a CaptureErrorMessage built from the exception's reason. Only
                // the permission case attaches ErrorCode.CameraPermission, and every other
                // exception passes a null code.
                when (val exception = state.exception) {
                    is CameraPermissionException -> {
                        val captureError = CaptureErrorMessage(exception.reason)
                        downstream.emitError(captureError, ErrorCode.CameraPermission)
                    }
                    else -> downstream.emitError(CaptureErrorMessage(exception.reason), null)
                }
            }
        }
    }
}
