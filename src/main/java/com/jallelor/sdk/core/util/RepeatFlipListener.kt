/*
 * Negates a shared sign each time an animator repeats, so a listener reading it mirrors successive
 * passes.
 */
package com.jallelor.sdk.core.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlin.jvm.internal.Ref

class RepeatFlipListener(
    private val scaleRef: Ref.FloatRef,
) : AnimatorListenerAdapter() {

    override fun onAnimationRepeat(animation: Animator) {
        scaleRef.element = -scaleRef.element
    }
}
