/*
 * Effect ending the screen with a capture error message; handleEvent sends it for each
 * CaptureError.
 */
package app.capture.ui

import app.message.CaptureErrorMessage

internal data class FinishWithError(val message: CaptureErrorMessage) : CaptureEffect
