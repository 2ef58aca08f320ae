/*
 * Creates a fresh session state for a capture request. transform puts itself and the settings into
 * an array and calls the companion dispatch, which reads only the settings at index 1. The session
 * combines a clock start time, a new sensor source built from the settings' quality and width, and
 * a new feedback history.
 */
package com.jallelor.sdk.core.transform

import com.jallelor.sdk.core.flow.CaptureSettings
import com.jallelor.sdk.core.flow.Feedback
import com.jallelor.sdk.core.flow.FeedbackHistory
import com.jallelor.sdk.core.flow.SourceHandle as SensorCollector
import com.jallelor.sdk.core.flow.SessionState
import com.jallelor.sdk.core.util.ClockSource

class SessionFactory : Transformer {
    override fun transform(settings: CaptureSettings): Feedback {
        return dispatch(arrayOf(this, settings), -1786551532, 1786551532, System.identityHashCode(this)) as Feedback
    }

    companion object {
        // Starts a new session at the current clock time for the given capture settings.
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, seed: Int): Any? {
            val settings = args[1] as CaptureSettings
            // The start time is read before the collector is built, so it marks a moment before
            // any sensor setup.
            val startTime = ClockSource.nanoTime()
            val sensorListener = SensorCollector(settings.quality, settings.width)
            val feedbackHistory = FeedbackHistory()
            return SessionState(startTime, sensorListener, feedbackHistory)
        }
    }
}
