package app.message

import android.content.Context

/**
 * A message given as a string resource id.
 */
data class MessageResource(val value: Int) : CaptureMessage() {
    override fun describe(context: Context): String = context.getString(value)
}
