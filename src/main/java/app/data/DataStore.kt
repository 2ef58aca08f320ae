package app.data

import app.capture.ui.CaptureEvent
import app.capture.ui.PhotoStatus
import app.message.CaptureErrorMessage
import caf.capture.CaptureError
import caf.capture.CaptureSuccess

/**
 * The face capture's picture callback (kind 18): hands the capture screen's view model the
 * outcome, the saved file's path or the failure's message.
 */
internal class DataStore(private val kind: Int, private val handler: (CaptureEvent) -> Unit, private val filePath: String) {

    fun onImageSaved() {
        handler(PhotoStatus(CaptureSuccess(filePath)))
    }

    fun onError(error: Throwable) {
        handler(PhotoStatus(CaptureError(CaptureErrorMessage(error.message ?: error.toString()))))
    }
}
