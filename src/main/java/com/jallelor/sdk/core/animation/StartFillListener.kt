package com.jallelor.sdk.core.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Paint

/**
 * The class provides a possibility to interact with an [Animator] object on start animation
 * event. On start it calls [onStart], switches the paint of the view to fill-and-stroke style
 * and notifies the view.
 *
 * @param view the instance of [AnimatedView]
 * @param onStart the callback function
 */
class StartFillListener(
    private val onStart: () -> Unit,
    private val view: AnimatedView) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        // Runs before the paint switches to fill-and-stroke.
        onStart()
        view.paint.style = Paint.Style.FILL_AND_STROKE
        // Runs after the style change, so the view's start handling sees the fill-and-stroke
        // paint.
        view.handleAnimationStart()
    }

}
