package app.session.state

import app.error.BaseState
import app.error.BlankState
import app.error.CaptureResultEvent
import app.error.NullState
import app.error.ValueState
import app.message.MessageResource
import app.text.ResourceText
import app.transaction.ErrorCode
import app.transaction.TransactionSource
import kotlinx.coroutines.flow.update

internal class TransactionResultHandler(
    private val viewModel: LivenessViewModel,
    private val tokenEnabled: Boolean,
    private val source: TransactionSource?,
    private val fallbackMessage: MessageResource?
) {
    /**
     * Only ValueState and CaptureResultEvent replace the UI state directly. BlankState and
     * NullState are handed to the view model, and any other state is ignored.
     */
    suspend fun handle(result: BaseState) {
        viewModel.log("[transaction] - transactionUseCase result: $result")

        val uiState = viewModel.state
        when (result) {
            is ValueState -> uiState.update {
                // A ValueState whose value is null becomes a TokenException error rather than a
                // result carrying a token.
                result.value?.let { token ->
                    if (tokenEnabled) {
                        FailureResult(
                            token = token,
                            transactionSource = source ?: TransactionSource.UNKNOWN,
                            failMessage = fallbackMessage ?: ResourceText(2131951765),
                        )
                    } else {
                        FinishResult(token)
                    }
                } ?: ErrorResult(
                    error = ErrorCode.TokenException,
                    owner = ResourceText(2131951753),
                )
            }
            is BlankState -> viewModel.emitCompleted()
            is NullState -> viewModel.emitCapturing()
            is CaptureResultEvent -> uiState.update {
                // Without an owner, this uses the same resource as the default failure message.
                ErrorResult(
                    error = ErrorCode.ServerException,
                    owner = result.owner ?: ResourceText(2131951765),
                )
            }
            else -> Unit
        }
    }
}
