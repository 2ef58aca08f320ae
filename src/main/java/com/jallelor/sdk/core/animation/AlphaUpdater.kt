package com.jallelor.sdk.core.animation

/**
 * The class holding a shared logic of animation along the alpha channel.
 */
internal class AlphaUpdater(private val view: AnimatedView): (Float) -> Unit {

    /**
     * Writes each animated value straight to the view's alpha, without clamping or mapping it.
     */
    override fun invoke(value: Float) { view.alpha = value }

}
