package com.jallelor.sdk.core.util2;

import android.animation.ValueAnimator;

/**
 * Feeds a zoom animation's values into its ZoomTransform: kind 0 the scale, 1 the pivot's x, any
 * other kind the pivot's y.
 */
public final class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ZoomTransform transform;
    public final int kind;

    public ZoomUpdateListener(ZoomTransform transform, int kind) {
        this.transform = transform;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (kind) {
            case 0:
                ZoomTransform.forwardScaleXUpdate(transform, animator);
                return;
            case 1:
                ZoomTransform.forwardPivotXUpdate(transform, animator);
                return;
            default:
                ZoomTransform.forwardScaleYUpdate(transform, animator);
        }
    }
}
