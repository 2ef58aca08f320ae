/*
 * Reacts to the end of an animation by passing its host view together with the value false to
 * AnimatedView.dispatch. The end callback packs itself and the animator into an array, and the
 * companion dispatch unpacks only the listener.
 */
package com.jallelor.sdk.core.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndFlagListener(
    private val host: AnimatedView
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        dispatch(arrayOf<Any?>(this, animator), 1919890121, -1919890121, System.identityHashCode(this))
    }

    companion object {
        /** Every call is handled alike; the keys are not consulted. */
        @JvmStatic
        fun dispatch(
            args: Array<Any?>,
            key: Int,
            offset: Int,
            salt: Int
        ): Any? {
            // args[0] must be an AnimationEndFlagListener or the cast throws; the animator in
            // args[1] is never read.
            val listener = args[0] as AnimationEndFlagListener
            AnimatedView.dispatch(
                arrayOf<Any?>(listener.host, false),
                954238936,
                -954238897,
                System.currentTimeMillis().toInt()
            )
            return null
        }
    }
}
