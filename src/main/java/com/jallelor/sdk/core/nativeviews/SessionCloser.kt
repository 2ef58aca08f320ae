package com.jallelor.sdk.core.nativeviews

import android.content.Context
import com.jallelor.sdk.core.animation2.SourceHandle
import com.jallelor.sdk.core.gl.GlUtils

/**
 * Task node whose processing step does nothing.
 */
internal class SessionCloser(context: Context, relaxation: SourceHandle) : TaskNode(relaxation) {

    init {
        handle = GlUtils.dispatch(
            arrayOf(context, 2131886095, 2131886087),
            -1592548352,
            1592548354,
            2131886095
        ) as Int
    }

    override fun process() {
        // process passes itself, so the cast in closeSession succeeds on this path.
        dispatch(arrayOf(this), -1833615959, 1833615959, System.identityHashCode(this))
    }


    companion object {
        fun dispatch(
            `entry wrapper`: Array<Any?>,
            `signature salt`: Int,
            `signature implementation`: Int,
            `callback identity hash`: Int,
        ): Any? {
            return closeSession(`entry wrapper`)
        }

        private fun closeSession(
            `entry wrapper`: Array<Any?>,
        ): Any? {
            // The cast still throws if the first element is not a SessionCloser, and an empty
            // array throws on indexing. Otherwise nothing happens.
            `entry wrapper`[0] as SessionCloser
            return null
        }
    }
}
