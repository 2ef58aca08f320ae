/*
 * Turns a liveness use-case result into the next value of the view model's shared state flow,
 * which a collector acts on. The invoke operator logs the result, then picks a target state by the
 * result's type. Any TransactionData it builds gets the session key and fingerprint result given
 * at construction. Each branch writes through a compareAndSet retry loop, and result types that
 * are not listed leave the state untouched.
 */
package app.session.state

import app.error.BaseState
import app.error.BlankState
import app.error.CaptureResultEvent
import app.error.DefaultState
import app.error.NullState
import app.error.ParamState
import app.error.ValueState
import liveness.types.ErrorCode
import app.message.MessageResource
import fingerprint2.FingerprintResult

internal class LivenessResultHandler(
    private val owner: LivenessViewModel,
    private val key: String,
    private val type: FingerprintResult?
) {

    /**
     * The `as String` casts in the ValueState and ParamState branches throw ClassCastException if
     * the result value is not a String.
     */
    suspend operator fun invoke(result: BaseState) {
        "[startProvider] - livenessUseCase result: $result".also(owner::log)
        val stateFlow = owner.state

        when (result) {
            is ValueState -> {
                // The next value does not depend on current, so the loop repeats only when another
                // writer changed the state between the read and compareAndSet; in effect it
                // overwrites whatever state is present.
                do {
                    val current = stateFlow.value
                    val next = TransactionData(
                        livenessSession = key,
                        fingerprintResult = type,
                        data = result.value as String,
                        hasFailure = false,
                        failureType = null,
                        failureMessage = null
                    )
                } while (!stateFlow.compareAndSet(current, next))
            }
            is CaptureResultEvent -> {
                // A missing error code falls back to GenericException, and a missing message falls
                // back to a fixed message resource id.
                do {
                    val current = stateFlow.value
                    val next = ErrorResult(
                        result.handler ?: ErrorCode.GenericException,
                        result.owner ?: MessageResource(2131951765)
                    )
                } while (!stateFlow.compareAndSet(current, next))
            }
            is DefaultState -> {
                do {
                    val current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, StoppedState))
            }
            is NullState -> {
                do {
                    val current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, ConnectingState))
            }
            is BlankState -> {
                do {
                    val current = stateFlow.value
                } while (!stateFlow.compareAndSet(current, DisconnectedState))
            }
            is ParamState -> {
                // This has the same shape as the ValueState branch but is marked as failed, with
                // the result's listener as the failure type and its owner as the failure message.
                do {
                    val current = stateFlow.value
                    val next = TransactionData(
                        livenessSession = key,
                        fingerprintResult = type,
                        data = result.value as String,
                        hasFailure = true,
                        failureType = result.listener,
                        failureMessage = result.owner
                    )
                } while (!stateFlow.compareAndSet(current, next))
            }
            else -> { }
        }
    }
}
