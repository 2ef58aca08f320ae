/*
 * Base listener for Android animator events. Each callback ignores the animator passed in and
 * rewrites a static state value from a static seed plus a fixed offset, taken modulo 128.
 * Subclasses inherit these bodies unless they override them.
 */
package com.jallelor.sdk.core.animation;

import android.animation.Animator;

public abstract class AnimatorListenerAdapter2 implements Animator.AnimatorListener {
    /**
     * These fields are static, so every subclass instance shares one seed and one state, and each
     * callback overwrites the last result.
     */
    private static int counterSeed = 0;
    private static int counterState = 1;

    // Each callback derives the state from the seed; some fail when the sum is even.
    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        // With counterSeed at 0 the sum is 103, so counterState becomes 103 and the even-sum
        // branch is skipped.
        int sum = counterSeed + 103;
        counterState = sum % 128;
        if (sum % 2 == 0) {
            int quotient = 46 / 0;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        counterState = (counterSeed + 43) % 128;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        int sum = counterSeed + 9;
        counterState = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        counterState = (counterSeed + 117) % 128;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        int sum = counterSeed + 89;
        counterState = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }
}
