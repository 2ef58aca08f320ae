/*
 * Effect carrying the status text resource; each reset sequence sends two of them.
 */
package app.capture.ui

import app.message.MessageResource

internal data class UpdateStatusMessage(
    val message: MessageResource,
) : CaptureEffect
