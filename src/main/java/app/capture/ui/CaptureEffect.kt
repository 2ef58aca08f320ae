package app.capture.ui

/**
 * What the capture screen hands its view model (CaptureViewModel.handleEvent).
 */
internal sealed interface CaptureEvent

/** The user closed the capture; the view model dismisses, then resets. */
internal object DismissEvent : CaptureEvent

/** Runs the reset sequence (overlay, "cancelling", intro text, done). */
internal object ResetEvent : CaptureEvent

/**
 * What the view model tells the capture screen to do (CaptureViewModel.eventFlow).
 */
internal sealed interface CaptureEffect

/** Close the capture screen. */
internal object DismissEffect : CaptureEffect

/** The reset sequence has finished. */
internal object ResetDoneEffect : CaptureEffect

/** Plain changes to the capture screen's controls and overlay. */
internal enum class CaptureUiEffect : CaptureEffect {
    DisableControls,
    ShowOverlay,
    HideOverlay,
    EnableControls,
}
