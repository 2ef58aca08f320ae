/*
 * When an animation ends, reads a Boolean from the owning track and, only if it is false, starts
 * an Animator the track returns and then makes one more call into the track. All three track calls
 * go through AnimationTrack.dispatch with only the owner in the argument array, and the ended
 * animator itself is never read.
 */
package com.jallelor.sdk.core.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(
    private val owner: AnimatedView.AnimationTrack
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        dispatch(arrayOf<Any?>(this, animator), -1260279261, 1260279261, System.identityHashCode(this))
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
            val listener = args[0] as AnimationEndListener
            // The result is cast to a non-null Boolean, so a null or non-Boolean return from the
            // track throws here.
            val cancelled = AnimatedView.AnimationTrack.dispatch(
                arrayOf<Any?>(listener.owner),
                1001186745,
                -1001186734,
                System.currentTimeMillis().toInt()
            ) as Boolean
            // When the flag is true, neither the start nor the follow-up track call happens and
            // the listener returns null.
            if (!cancelled) {
                (AnimatedView.AnimationTrack.dispatch(
                    arrayOf<Any?>(listener.owner),
                    135667755,
                    -135667741,
                    System.currentTimeMillis().toInt()
                ) as Animator).start()
                // This call runs only after the returned animator has been started.
                AnimatedView.AnimationTrack.dispatch(
                    arrayOf<Any?>(listener.owner),
                    1309138829,
                    -1309138828,
                    System.currentTimeMillis().toInt()
                )
            }
            return null
        }
    }
}
