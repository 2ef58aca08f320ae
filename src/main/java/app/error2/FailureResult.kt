/*
 * Pairs a failure reason with an optional captured frame, which may be null.
 */
package app.error2

import android.graphics.Bitmap

data class FailureResult(
    val reason: FailureReason,
    val frame: Bitmap?,
)
