package com.jallelor.sdk.core.nativeviews

import android.content.Context
import com.jallelor.sdk.core.animation2.BezierCurve
import com.jallelor.sdk.core.animation2.SourceHandle
import com.jallelor.sdk.core.gl.GlUtils

/**
 * On the first processing run, hands the shared config and handle on and begins the session;
 * on later runs cancels the task, flushes the buffer and notifies listeners.
 */
internal class SessionResumer(context: Context, relaxation: SourceHandle) : TaskNode(relaxation) {
    /**
     * One BezierCurve per instance, created at construction and passed with handle to
     * BezierCurve.dispatch on the first run.
     */
    private val sharedConfig: BezierCurve = BezierCurve()
    private var started = false

    init {
        handle = GlUtils.dispatch(
            arrayOf(context, 2131886095, 2131886083),
            -1592548352,
            1592548354,
            2131886095
        ) as Int
    }

    override fun process() {
        dispatch(arrayOf(this), 1582792261, -1582792261, System.identityHashCode(this))
    }

    companion object {
        // Not @JvmStatic: TaskNode's own static dispatch has the same JVM signature.
        fun dispatch(
            `arguments token`: Array<Any?>,
            method: Int,
            `parameter signature hash`: Int,
            `callback identity hash`: Int,
        ): Any? {
            return resumeSession(`arguments token`)
        }

        private fun resumeSession(
            `arguments token`: Array<Any?>,
        ): Any? {
            val me = `arguments token`[0] as SessionResumer
            // Later runs only cancel, flush and notify. beginSession is never called again.
            if (me.started) {
                me.cancelTask()
                me.flushBuffer()
                me.notifyListeners()
                return null
            }
            val params = arrayOf<Any?>(me.sharedConfig, me.handle)
            (params[0] as BezierCurve).invoke(params[1] as Int)
            // On the first run the order is: hand off config, beginSession, stopCapture,
            // resetState. started is set last, so an exception repeats the whole sequence next
            // run.
            me.beginSession()
            me.stopCapture()
            me.resetState()
            me.started = true
            return null
        }
    }
}
