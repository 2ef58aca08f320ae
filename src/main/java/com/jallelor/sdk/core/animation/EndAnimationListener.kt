package com.jallelor.sdk.core.animation

import android.animation.Animator

/**
 * The class provides a possibility to interact with an [Animator] object on end animation
 * event. On end animation it notifies [runner] and then calls [action]'s run method.
 *
 * @param runner the [AnimatedView.AnimationRunner] object to notify
 * @param action the [Runnable] callback function
 */
class EndAnimationListener(private val runner: AnimatedView.AnimationRunner, private val action: Runnable) : AnimatorListenerAdapter2() {

    override fun onAnimationEnd(animation: Animator) {
        // Order is kept: superclass handling, then the runner, then the action.
        super.onAnimationEnd(animation)
        runner.onEnd()
        action.run()
    }

}
