package com.jallelor.sdk.core.nativeviews

import android.content.Context
import com.jallelor.sdk.core.animation2.SourceHandle
import com.jallelor.sdk.core.gl.GlUtils

/**
 * Resumes the task once on the first processing run, then finishes and pauses it on every run.
 */
internal class SessionRefresher(context: Context, relaxation: SourceHandle) : TaskNode(relaxation) {
    private var started = false

    init {
        handle = GlUtils.dispatch(
            arrayOf(context, 2131886095, 2131886086),
            -1592548352,
            1592548354,
            2131886095
        ) as Int
    }

    override fun process() {
        dispatch(arrayOf(this), 335892876, -335892876, System.identityHashCode(this))
    }

    companion object {
        // Not @JvmStatic: TaskNode's own static dispatch has the same JVM signature.
        fun dispatch(
            `arguments token`: Array<Any?>,
            `mailbox metadata`: Int,
            `scheduling priority`: Int,
            `callback identity hash`: Int,
        ): Any? {
            val me = `arguments token`[0] as SessionRefresher
            // resumeTask runs once per instance. started is set after it, so if it throws, the
            // flag stays false and the next run resumes again.
            if (!me.started) {
                me.resumeTask()
                me.started = true
            }
            // Every run, including the first, ends with finishTask and then pauseTask, in that
            // order.
            me.finishTask()
            me.pauseTask()
            return null
        }

    }
}
