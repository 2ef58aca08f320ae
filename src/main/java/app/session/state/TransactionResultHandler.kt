/*
 * Maps a transaction result onto the view model's UI state. A present value becomes a finish
 * result, or a failure result carrying the value when tokenEnabled is set. A missing value or a
 * capture result event becomes an error result. Blank and null states are handed to the view
 * model's own emitters, and any other state leaves the UI state unchanged.
 */
package app.session.state

import app.error.BaseState
import app.error.BlankState
import app.error.CaptureResultEvent
import app.error.NullState
import app.error.ValueState
import app.message.MessageResource
import app.message.MessageResource as ResourceText
import liveness.types.ErrorCode
import io.caf.sdk.commons.CafFailureType
import kotlinx.coroutines.flow.update

internal class TransactionResultHandler(
    private val viewModel: LivenessViewModel,
    private val tokenEnabled: Boolean,
    private val source: CafFailureType?,
    private val fallbackMessage: app.message.CaptureMessage?
) {
    /**
     * Logs the result first, then branches on its runtime type.
     */
    suspend fun handle(result: BaseState) {
        viewModel.log("[transaction] - transactionUseCase result: $result")

        val uiState = viewModel.state
        when (result) {
            is ValueState -> uiState.update {
                // A null value falls through to the TokenException error below, and a value that
                // is not a String makes the cast throw.
                result.value?.let { token ->
                    if (tokenEnabled) {
                        // When tokenEnabled is set, even a present token is reported as a failure,
                        // and its type defaults to UNKNOWN when source is null.
                        FailureResult(
                            signedResponse = token as String,
                            failureType = source ?: CafFailureType.UNKNOWN,
                            failureMessage = fallbackMessage ?: ResourceText(2131951765),
                        )
                    } else {
                        FinishResult(token as String)
                    }
                } ?: ErrorResult(
                    errorType = ErrorCode.TokenException,
                    errorMessage = ResourceText(2131951753),
                )
            }
            is BlankState -> viewModel.emitCompleted()
            is NullState -> viewModel.emitCapturing()
            is CaptureResultEvent -> uiState.update {
                // Uses the event's owner as the message, or a fixed resource when owner is null.
                ErrorResult(
                    errorType = ErrorCode.ServerException,
                    errorMessage = result.owner ?: ResourceText(2131951765),
                )
            }
            else -> Unit
        }
    }
}
