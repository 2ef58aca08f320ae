/*
 * Builds preconfigured ValueAnimators for color, float, int and arc-point motion, plus static
 * helpers that cast an animator's current value and pass it to a callback. In the point animator,
 * ArcPointListener and RepeatFlipListener share one FloatRef sign.
 */
package com.jallelor.sdk.core.util

import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.jvm.internal.Ref

object AnimatorFactory {

    /**
     * ofArgb blends each alpha, red, green and blue channel separately, so intermediate colors
     * stay between the two endpoints.
     */
    fun createIntAnimator(startColor: Int, endColor: Int, update: (Int) -> Unit): ValueAnimator = ValueAnimator.ofArgb(startColor, endColor).apply {
        duration = 200
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener { update(it.animatedValue as Int) }
    }

    // Traces an arc of radius 6 from top to bottom and back, mirroring it horizontally on every repeat.
    fun createPointAnimator(update: (PointF) -> Unit): ValueAnimator {
        // ArcPointListener reads this sign on every frame, and RepeatFlipListener negates it on
        // every repeat.
        val horizontalFlipper = Ref.FloatRef()
        // A new FloatRef holds 0, which would make every x equal 0, so it must be 1 before the
        // animation starts.
        horizontalFlipper.element = 1.0f

        // Repeat count 2 with REVERSE gives three passes: 6 to -6, back to 6, then to -6 again,
        // 6000 ms in total.
        return createFloatAnimator(6.0f, -6.0f, 2000, 2, ValueAnimator.REVERSE, ArcPointListener(update, horizontalFlipper)).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addListener(RepeatFlipListener(horizontalFlipper))
        }
    }

    fun createFloatAnimator(start: Float, end: Float, duration: Long, repeatCount: Int, repeatMode: Int, update: (Float) -> Unit): ValueAnimator = ValueAnimator.ofFloat(start, end).apply {
        this.duration = duration
        // Only positive counts or INFINITE enable repeating; with 0, as createSimpleFloatAnimator
        // passes, repeatMode is never applied and the animation runs once.
        if (repeatCount > 0 || repeatCount == ValueAnimator.INFINITE) {
            this.repeatCount = repeatCount
            this.repeatMode = repeatMode
        }
        addUpdateListener { update(it.animatedValue as Float) }
    }

    fun createSimpleFloatAnimator(start: Float, end: Float, duration: Long, update: (Float) -> Unit): ValueAnimator = createFloatAnimator(start, end, duration, 0, ValueAnimator.RESTART, update)

    fun createRotationAnimator(update: (Int) -> Unit): ValueAnimator = createIntAnimator(180, 0, 200, 0, ValueAnimator.RESTART, update)

    @JvmStatic
    fun applyIntUpdate(update: (Int) -> Unit, animation: ValueAnimator) = update.invoke(animation.animatedValue as Int)

    @JvmStatic
    fun applyFloatUpdate(update: (Float) -> Unit, animation: ValueAnimator) = update.invoke(animation.animatedValue as Float)

    /** A point animation's value to its listener (AnimatorUpdateRouter, kind 0). */
    @JvmStatic
    fun applyPointUpdate(update: (PointF) -> Unit, animation: ValueAnimator) = update.invoke(animation.animatedValue as PointF)

    fun applyAnimatedIntUpdate(update: (Int) -> Unit, animation: ValueAnimator) = update.invoke(animation.animatedValue as Int)

    private fun createIntAnimator(start: Int, end: Int, duration: Long, repeatCount: Int, repeatMode: Int, update: (Int) -> Unit): ValueAnimator = ValueAnimator.ofInt(start, end).apply {
        this.duration = duration
        addUpdateListener { update(it.animatedValue as Int) }
    }
}
