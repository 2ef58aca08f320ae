package listeners;

import android.animation.ValueAnimator;

import com.jallelor.sdk.core.util2.ZoomTransform;

/**
 * The update listeners of ZoomTransform's animators behind one class: kind 0 applies the uniform
 * scale, 1 the x pivot and 2 the y pivot.
 */
public final class CameraIdleHandler implements ValueAnimator.AnimatorUpdateListener {

    private final ZoomTransform transform;
    private final int kind;

    public CameraIdleHandler(ZoomTransform transform, int kind) {
        this.transform = transform;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (kind) {
            case 0:
                ZoomTransform.forwardScaleXUpdate(transform, animator);
                break;
            case 1:
                ZoomTransform.forwardPivotXUpdate(transform, animator);
                break;
            default:
                ZoomTransform.forwardScaleYUpdate(transform, animator);
                break;
        }
    }
}
