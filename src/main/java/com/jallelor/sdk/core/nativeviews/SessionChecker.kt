package com.jallelor.sdk.core.nativeviews

import android.content.Context
import com.jallelor.sdk.core.animation2.SourceHandle
import com.jallelor.sdk.core.gl.GlUtils

/**
 * Always reports itself ready. Processing releases resources and finishes the task, and on the
 * first run also resumes the task, starts the capture and pauses the task.
 */
internal class SessionChecker(context: Context, relaxation: SourceHandle) : TaskNode(relaxation) {
    private var started = false

    init {
        handle = GlUtils.dispatch(
            arrayOf(context, 2131886094, 2131886084),
            -1592548352,
            1592548354,
            2131886094
        ) as Int
    }

    override fun isReady(): Boolean {
        // These two selector values sum to 0, so dispatch returns true without touching the node.
        return dispatch(arrayOf(this), -626403730, 626403730, System.identityHashCode(this)) as Boolean
    }

    override fun process() {
        // These two selector values sum to 1, which routes to finishSession.
        dispatch(arrayOf(this), -230042393, 230042394, System.identityHashCode(this))
    }

    companion object {
        // Not @JvmStatic: TaskNode's own static dispatch has the same JVM signature.
        fun dispatch(
            option: Array<Any?>,
            kind: Int,
            `callback identity hash`: Int,
            `digest seed`: Int,
        ): Any? {
            // The first two numbers summing to 1 selects the processing step; any other sum answers the readiness query
            if (kind + `callback identity hash` != 1) {
                return true
            }
            return finishSession(option)
        }

        private fun finishSession(option: Array<Any?>): Any? {
            val me = option[0] as SessionChecker
            me.releaseResources()
            me.finishTask()
            // Runs on the first pass only, after resources were released and the task finished:
            // resume, start capture, then pause again.
            if (!me.started) {
                me.resumeTask()
                me.startCapture()
                me.pauseTask()
                // Set last, so an exception in the three calls above repeats them on the next run.
                me.started = true
            }
            return null

        }
    }
}
