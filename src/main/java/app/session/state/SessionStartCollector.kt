/*
 * Drives the liveness session by watching the view model's state flow and turning each state into
 * an action. That action is starting the session, starting the fingerprint or liveness run,
 * running a transaction, or sending an event. The result handlers write new states into the same
 * flow, so the work proceeds as a loop: a handler writes a state and this collector reacts to it.
 * Null states are skipped, and states that are not listed are ignored.
 */
package app.session.state

import result.CaptureResult as SignedResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow

internal class SessionStartCollector(
    private val owner: LivenessViewModel
) {

    /**
     * Collecting a StateFlow never completes on its own, so this call suspends until the calling
     * coroutine is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // A StateFlow conflates its values. While a branch below is still suspended, newer states
        // overwrite each other and only the latest is delivered next. A state equal to the current
        // one is not delivered again.
        owner.state.asStateFlow().collect { state ->

                state?.let { nonNullState ->
                    "[StateJob]: ${nonNullState.javaClass.simpleName}".also(owner::log)

                    when(nonNullState) {
                        is IdleState -> {
                            "[initialize] - Change to Session state".also(owner::log)
                            // IdleState is moved to SessionActiveState, which this same collector
                            // then receives and answers by calling runSession.
                            do {
                                val current = owner.state.value
                            } while (!owner.state.compareAndSet(current, SessionActiveState))
                        }
                        is SessionActiveState -> {
                            owner.runSession()
                        }
                        is FingerprintRequest -> {
                            owner.runFingerprint(
                                nonNullState.provider,
                                nonNullState.authToken,
                                nonNullState.livenessSession,
                                nonNullState.product,
                                nonNullState.filter,
                                nonNullState.deviceKeyIdentifier,
                                nonNullState.publicFaceScanEncryptionKey,
                                nonNullState.productionKey
                            )
                        }
                        is StartProviderRequest -> {
                            owner.runLiveness(
                                nonNullState.provider,
                                nonNullState.authToken,
                                nonNullState.livenessSession,
                                nonNullState.filter,
                                nonNullState.product,
                                nonNullState.fingerprintResult
                            )
                        }

                        is StoppedState -> owner.emitStart()
                        is ConnectingState -> owner.emitCapturing()
                        is DisconnectedState -> owner.emitCompleted()

                        is FinishResult -> {
                            owner.emitMessage(nonNullState.signedResponse)
                        }

                        is ErrorResult -> {
                            // ErrorResult and FailureResult are forwarded as events on
                            // owner.events; FailureResult first wraps its signed response in a
                            // CaptureResult.
                            owner.events.emit(
                                EmitError(
                                    errorType = nonNullState.errorType,
                                    message = nonNullState.errorMessage
                                )
                            )
                        }
                        is FailureResult -> {
                            owner.events.also {
                                it.emit(
                                    EmitFailure(
                                        result = SignedResponse(nonNullState.signedResponse),
                                        failureType = nonNullState.failureType,
                                        message = nonNullState.failureMessage
                                    )
                                )
                            }
                        }

                        is TransactionData -> {
                            // TransactionData comes from the liveness handler for both success and
                            // failure, and hasFailure tells runTransaction which case applies.
                            owner.runTransaction(
                                nonNullState.livenessSession,
                                nonNullState.fingerprintResult,
                                nonNullState.data,
                                nonNullState.hasFailure,
                                nonNullState.failureType,
                                nonNullState.failureMessage
                            )
                        }
                        else -> { }
                    }
                }
            }
    }

}
