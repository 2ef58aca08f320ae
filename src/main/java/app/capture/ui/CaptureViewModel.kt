package app.capture.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.message.MessageResource
import caf.capture.CaptureError
import caf.capture.CaptureSuccess
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

internal class CaptureViewModel : ViewModel() {
    companion object {
        val FACTORY = CaptureViewModelFactory()
    }

    /**
     * No replay and no buffer: emit waits for current collectors, and an effect is dropped when
     * nobody is collecting.
     */
    private val events = MutableSharedFlow<CaptureEffect>()
    val eventFlow: SharedFlow<CaptureEffect> = events.asSharedFlow()

    fun handleEvent(event: CaptureEvent) {
        when (event) {
            is PhotoStatus -> {
                // CaptureSuccess produces no effect.
                when (val result = event.status) {
                    is CaptureSuccess -> {
                    }
                    is CaptureError -> sendEffect(FinishWithError(result.errorMessage))
                }
            }

            is DismissEvent -> viewModelScope.launch {
                // Dismiss first, then start the reset sequence 1000 ms later.
                sendEffect(DismissEffect)
                delay(1000)
                handleEvent(ResetEvent)
            }

            is ResetEvent -> viewModelScope.launch(app.coroutines3.X_2.c) {
                // Runs about 2000 ms in total: "cancelling" is shown under the overlay for 1000
                // ms, then the intro text for 1000 ms, then ResetDoneEffect.
                sendEffect(CaptureUiEffect.DisableControls)
                sendEffect(CaptureUiEffect.ShowOverlay)
                sendEffect(UpdateStatusMessage(MessageResource(R.string.cancelling)))
                delay(1000)
                sendEffect(CaptureUiEffect.HideOverlay)
                sendEffect(CaptureUiEffect.EnableControls)
                sendEffect(
                    UpdateStatusMessage(
                        MessageResource(R.string.face_video_intro),
                    ),
                )
                delay(1000)
                sendEffect(ResetDoneEffect)
            }
        }
    }

    fun sendEffect(effect: CaptureEffect) {
        // Launched separately, so callers never wait for delivery. The delays above pace launches,
        // not receipt.
        viewModelScope.launch {
            events.emit(effect)
            yield()
        }
    }
}
