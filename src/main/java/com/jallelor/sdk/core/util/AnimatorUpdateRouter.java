/*
 * Forwards each update of a ValueAnimator to one of three AnimatorFactory handlers, chosen by the
 * fixed kind value, and passes along the stored callback.
 */
package com.jallelor.sdk.core.util;

import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function1;

public final class AnimatorUpdateRouter implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;

    public final Function1 callback;

    public AnimatorUpdateRouter(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Kinds 0 and 1 are matched exactly; every other value, including negatives, goes to the
        // int handler.
        switch (kind) {
            case 0:
                AnimatorFactory.applyPointUpdate(callback, animator);
                break;
            case 1:
                AnimatorFactory.applyFloatUpdate(callback, animator);
                break;
            default:
                AnimatorFactory.applyIntUpdate(callback, animator);
                break;
        }
    }
}
