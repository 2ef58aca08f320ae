package com.jallelor.sdk.core.nativeviews

import android.content.Context
import com.jallelor.sdk.core.animation2.SourceHandle
import com.jallelor.sdk.core.gl.GlUtils

/**
 * Begins the session on the first processing run and notifies listeners on every run.
 */
internal class SessionStarter(context: Context, relaxation: SourceHandle) : TaskNode(relaxation) {
    /**
     * Set only after beginSession returns, so a run that throws before then calls beginSession
     * again on the next run.
     */
    private var started = false

    init {
        handle = GlUtils.dispatch(
            arrayOf(context, 2131886095, 2131886088),
            -1592548352,
            1592548354,
            2131886095
        ) as Int
    }

    override fun process() {
        dispatch(arrayOf(this), 686840681, -686840681, System.identityHashCode(this))
    }


    companion object {
        fun dispatch(
            step: Array<Any?>,
            context: Int,
            chunkSize: Int,
            parent: Int,
        ): Any? {
            return startSession(step)
        }

        private fun startSession(
            step: Array<Any?>,
        ): Any? {
            val me = step[0] as SessionStarter
            // Later runs skip beginSession. Listeners are notified on every run, including the
            // first.
            if (me.started) {
                me.notifyListeners()
                return null
            }
            me.beginSession()
            me.started = true
            me.notifyListeners()
            return null

        }
    }
}
