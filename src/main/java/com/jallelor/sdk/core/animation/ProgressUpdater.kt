package com.jallelor.sdk.core.animation

/**
 * The class holding a shared logic of progress animation.
 */
internal class ProgressUpdater(private val view: AnimatedView): (Float) -> Unit {

    override fun invoke(value: Float) {
        // The cast throws ClassCastException when the view's pathShape is not a PathShape.
        view.updatePath((view.pathShape as PathShape).createPath(value))
        // Runs after the path update, so the redraw uses the new path.
        view.invalidate()
    }

}
