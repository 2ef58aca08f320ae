/*
 * Forwards each frame of a value animator, together with the fixed target view, to one of two
 * static update routines in AnimatedView.Updates. The routine is chosen by the mode given at
 * construction.
 */
package com.jallelor.sdk.core.animation;

import android.animation.ValueAnimator;

public final class AnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedView target;
    public final int mode;

    public AnimatorUpdateAdapter(AnimatedView target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Only mode 0 selects applyMode0; every other value, negatives included, goes to
        // applyMode1.
        switch (mode) {
            case 0:
                AnimatedView.Updates.applyMode0(target, animation);
                break;
            default:
                AnimatedView.Updates.applyMode1(target, animation);
                break;
        }
    }
}
