package com.jallelor.sdk.core.animation

import kotlin.jvm.internal.Ref

/**
 * The class holding a shared logic of progress animation. With [progress] given, the last drawn
 * value is also stored there for the caller.
 */
internal class ProgressUpdater(private val view: AnimatedView, private val progress: Ref.FloatRef? = null): (Float) -> Unit {

    override fun invoke(value: Float) {
        view.updatePath(view.pathShape.getSegment(value))
        progress?.element = value
        // Runs after the path update, so the redraw uses the new path.
        view.invalidate()
    }

}
