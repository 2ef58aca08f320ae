package app.capture.ui

/** What the capture screen's controls send its view model. */
internal interface CaptureEvent

/** What the view model asks of the capture screen. */
internal interface CaptureEffect

/** The user dismissed the capture in progress. */
internal object DismissEvent : CaptureEvent

/** The capture goes back to its start. */
internal object ResetEvent : CaptureEvent

internal object DismissEffect : CaptureEffect

internal object ResetDoneEffect : CaptureEffect

/** Changes of the capture screen's controls and overlay. */
internal sealed class CaptureUiEffect : CaptureEffect {
    object DisableControls : CaptureUiEffect()
    object EnableControls : CaptureUiEffect()
    object ShowOverlay : CaptureUiEffect()
    object HideOverlay : CaptureUiEffect()
}
