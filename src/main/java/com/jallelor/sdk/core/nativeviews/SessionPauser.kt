package com.jallelor.sdk.core.nativeviews

import android.content.Context
import com.jallelor.sdk.core.animation2.SourceHandle
import com.jallelor.sdk.core.gl.GlUtils

/**
 * Releases resources on every processing run.
 */
internal class SessionPauser(context: Context, relaxation: SourceHandle) : TaskNode(relaxation) {

    init {
        handle = GlUtils.dispatch(
            arrayOf(context, 2131886094, 2131886085),
            -1592548352,
            1592548354,
            2131886094
        ) as Int
    }

    override fun process() {
        dispatch(arrayOf(this), 370569229, -370569229, System.identityHashCode(this))
    }

    companion object {
        fun dispatch(
            request: Array<Any?>,
            `callback identity hash`: Int,
            `sample rate`: Int,
            `checksum rotation`: Int,
        ): Any? {
            return pauseSession(request)
        }

        private fun pauseSession(
            request: Array<Any?>,
        ): Any? {
            // The first element must be a SessionPauser. process always passes this, so that path
            // holds.
            val me = request[0] as SessionPauser
            // There is no started flag, so releaseResources is called on every processing run, not
            // just once.
            me.releaseResources()
            return null
        }
    }
}
