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

/** Take the picture: the screen saves the camera's next shot as caf_capture.jpg. */
internal object CaptureImageRequest : CaptureEffect

/** The picture is saved: the screen encodes it and hands it to the SDK. */
internal object EncodeAndUploadEffect : CaptureEffect

/** The capture screen's progress spinner, capture button and status image. */
internal enum class CaptureStatus : CaptureEffect {
    HIDE_PROGRESS,
    SHOW_PROGRESS,
    HIDE_CAPTURE_BUTTON,
    SHOW_CAPTURE_BUTTON,
    SHOW_STATUS_IMAGE,
}
