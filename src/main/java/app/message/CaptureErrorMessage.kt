package app.message

import android.content.Context

/**
 * A message given as text, e.g. the message of a failed request.
 */
data class CaptureErrorMessage(val value: String) : CaptureMessage() {
    override fun describe(context: Context): String = value
}
