package app.message

import android.content.Context

/**
 * A message the face-liveness flow shows or reports: either a plain text or a string resource.
 */
abstract class CaptureMessage {
    abstract fun describe(context: Context): String
}
