package results

import app.error.CaptureResultEvent
import app.error.ValueState
import app.message.CaptureMessage
import kotlinx.coroutines.flow.FlowCollector
import liveness.types.ErrorCode

/** Emits a successful result carrying [value]. */
suspend fun FlowCollector<Any>.emitSuccess(value: Any?) = emit(ValueState(value))

/** Emits a failed result with its message and error code (null: the handler's default). */
suspend fun FlowCollector<Any>.emitError(message: CaptureMessage, errorCode: ErrorCode?) =
    emit(CaptureResultEvent(message, errorCode))
