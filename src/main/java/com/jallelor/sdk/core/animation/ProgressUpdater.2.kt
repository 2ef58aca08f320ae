package com.jallelor.sdk.core.animation

import kotlin.jvm.internal.Ref

private class ProgressUpdater(private val view: AnimatedView, private val progress: Ref.FloatRef) : (Float) -> Unit {

    override fun invoke(progress: Float) {
        val path = view.shape.pathFor(progress)
        view.drawPath(path)
        // The parameter shadows the FloatRef, so this.progress stores the last drawn value for the
        // caller.
        this.progress.element = progress
        view.invalidate()
    }

}
