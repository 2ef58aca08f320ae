/*
 * Maps a session use-case result onto the view model's shared state. A successful session becomes
 * a request to start either the fingerprint flow or the liveness provider, and a failure becomes
 * an ErrorResult. Two progress results go straight to the view model's emitters instead of through
 * the state. State writes use compareAndSet retry loops that overwrite the current value, and
 * result types that are not listed are ignored.
 */
package app.session.state

import app.error.BlankState
import app.error.CaptureResultEvent
import app.error.NullState
import app.error.ValueState
import app.error.BaseState
import liveness.types.ErrorCode
import app.message.MessageResource
import liveness.model.SessionInfo as ProviderParams
import br.com.renvavex.plataformamobc.R

internal class SessionResultHandler(private val owner: LivenessViewModel) {

    suspend operator fun invoke(result: BaseState) {
        "[session] - sessionUseCase result: $result".also(owner::log)
        val stateFlow = owner.state

        when(result) {
            is ValueState -> {
                do {
                    val current = stateFlow.value
                    // The nullable cast lets a null value through, and that case yields a
                    // TokenException with the invalid-token message; a value of any other type
                    // makes the cast throw ClassCastException.
                    val next = with(result.value as ProviderParams?) {
                        if (this != null ) {
                            // hasFingerprint chooses the branch, and both requests copy the same
                            // supplier fields. Only the liveness request has a fingerprintResult
                            // field, which is set to null here so that runLiveness starts without
                            // one.
                            if (hasFingerprint) {
                                FingerprintRequest(
                                    provider = supplierType,
                                    authToken = supplierToken,
                                    livenessSession = faceCaptureId,
                                    product = supplierKey,
                                    filter = supplierFilter,
                                    deviceKeyIdentifier = deviceKeyIdentifier,
                                    publicFaceScanEncryptionKey = publicFaceScanEncryptionKey,
                                    productionKey = productionKey
                                )
                            } else {
                                StartProviderRequest(
                                    provider = supplierType,
                                    authToken = supplierToken,
                                    livenessSession = faceCaptureId,
                                    filter = supplierFilter,
                                    product = supplierKey,
                                    deviceKeyIdentifier = deviceKeyIdentifier,
                                    publicFaceScanEncryptionKey = publicFaceScanEncryptionKey,
                                    productionKey = productionKey,
                                    fingerprintResult = null
                                )
                            }
                        } else
                            ErrorResult(
                                ErrorCode.TokenException,
                                MessageResource(R.string.renvavex_quickfaces_invalid_token)
                            )
                    }
                } while (!stateFlow.compareAndSet(current, next))
            }

            is CaptureResultEvent -> {
                // Unlike the liveness handler, this branch ignores the event's own error code and
                // uses ServerException; only the message falls back to a fixed resource id.
                do {
                    val current = stateFlow.value
                } while (!stateFlow.compareAndSet(
                        current,
                        ErrorResult(
                            ErrorCode.ServerException,
                            result.owner ?: MessageResource(2131951765)
                        )
                    ))
            }
            is BlankState -> {
                // BlankState and NullState bypass the state flow and call the emitters directly.
                // These are the same calls the collector makes for DisconnectedState and
                // ConnectingState.
                owner.emitCompleted()
            }
            is NullState -> {
                owner.emitCapturing()
            }
            else -> { }
        }
    }

}
