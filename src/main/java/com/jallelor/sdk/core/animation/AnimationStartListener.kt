/*
 * Cancels a track's current animator when an animation starts, and rebuilds and restarts it from a
 * stored progress value when an animation is cancelled. Both callbacks go through the companion
 * dispatch, which picks the branch from key plus offset. The progress comes from a mutable
 * Ref.FloatRef, so the value used on cancel is the one held when the cancel arrives, not the one
 * at construction.
 */
package com.jallelor.sdk.core.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

class AnimationStartListener(
    private val owner: AnimatedView.AnimationTrack,
    private val progressRef: Ref.FloatRef
) : AnimatorListenerAdapter() {

    /**
     * The keys sum to 0, so dispatch takes the handleStart branch.
     */
    override fun onAnimationStart(animator: Animator) {
        dispatch(arrayOf<Any?>(this, animator), 1936692907, -1936692907, System.identityHashCode(this))
    }

    override fun onAnimationCancel(animator: Animator) {
        // The keys sum to 1 (-1909128602 + 1909128603), which selects the rebuild-and-restart
        // branch.
        dispatch(arrayOf<Any?>(this, animator), -1909128602, 1909128603, System.identityHashCode(this))
    }

    /**
     * Gives the static companion handler a way to reach the superclass start callback on this
     * instance.
     */
    private fun superOnAnimationStart(animator: Animator) {
        super.onAnimationStart(animator)
    }

    companion object {
        /**
         * Routes a call by the sum of [key] and [offset]: a sum of 1 handles a cancelled
         * animation, any other sum a started one.
         */
        @JvmStatic
        fun dispatch(
            args: Array<Any?>,
            key: Int,
            offset: Int,
            salt: Int
        ): Any? {
            if (key + offset != 1) {
                return handleStart(args)
            }
            val listener = args[0] as AnimationStartListener
            val track = listener.owner
            // Builds a new animator from the last stored progress and hands it to the track.
            val replacement = AnimatedView.AnimationTrack.dispatch(
                arrayOf<Any?>(track, listener.progressRef.element),
                884841431,
                -884841418,
                System.currentTimeMillis().toInt()
            ) as ValueAnimator?
            AnimatedView.AnimationTrack.dispatch(
                arrayOf<Any?>(track, replacement),
                -200903443,
                200903448,
                System.currentTimeMillis().toInt()
            )
            // The animator is fetched again after the replacement has been handed over, so what
            // starts is whatever the track reports at this point; a null result means nothing is
            // started.
            val current = AnimatedView.AnimationTrack.dispatch(
                arrayOf<Any?>(listener.owner),
                -834907201,
                834907210,
                System.currentTimeMillis().toInt()
            ) as ValueAnimator?
            current?.start()
            return null
        }

        /**
         * Runs the base start callback first, then cancels whatever animator the track currently
         * reports, skipping a null one.
         */
        private fun handleStart(args: Array<Any?>): Any? {
            val listener = args[0] as AnimationStartListener
            val animator = args[1] as Animator
            listener.superOnAnimationStart(animator)
            val current = AnimatedView.AnimationTrack.dispatch(
                arrayOf<Any?>(listener.owner),
                -834907201,
                834907210,
                System.currentTimeMillis().toInt()
            ) as ValueAnimator?
            current?.cancel()
            return null
        }
    }
}
