/*
 * Handles the preview screen's two buttons with one listener class and an action code. Both paths
 * update the window, log an analytics event, return the launching intent as the activity result,
 * and finish the activity. They differ only in the event they log and the result code: cancelled
 * for retry, OK for accept.
 */
package app.detector.ui

import android.app.Activity
import android.view.View
import analytics.AnalyticsLogger
import com.dorlemex.priveto.PreviewActivity
import events.AnalyticsEvent
import screen.WindowHelper

internal class PreviewClickListener(
    private val activity: PreviewActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Action 0 is retry; every other value, including 1, takes the accept path.
        when (action) {
            0 -> {
                val event = AnalyticsEvent.PREVIEW_SCREEN_RETRY_CLICKED
                WindowHelper.updateWindow(activity.window)
                AnalyticsLogger.log(event)
                activity.setResult(Activity.RESULT_CANCELED, activity.intent)
                activity.finish()
            }
            else -> {
                val event = AnalyticsEvent.PREVIEW_ACCEPTED
                WindowHelper.updateWindow(activity.window)
                AnalyticsLogger.log(event)
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.finish()
            }
        }
    }
}

/**
 * These two factories are the only places in this code that pick the action code.
 */
internal fun PreviewActivity.previewClickRetry() = PreviewClickListener(this, 0)
internal fun PreviewActivity.previewClickAccept() = PreviewClickListener(this, 1)
