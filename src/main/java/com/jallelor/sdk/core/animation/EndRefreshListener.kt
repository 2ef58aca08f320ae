package com.jallelor.sdk.core.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * The class provides a possibility to interact with an [Animator] object on end animation
 * event. On end animation it calls [AnimatedView.handleAnimationEnd] method.
 *
 * @param view the custom [AnimatedView] object
 */
class EndRefreshListener(private val view: AnimatedView): AnimatorListenerAdapter() {

    /**
     * Android also calls onAnimationEnd after a cancel, so this runs then too.
     */
    override fun onAnimationEnd(animation: Animator) { view.handleAnimationEnd() }

}
