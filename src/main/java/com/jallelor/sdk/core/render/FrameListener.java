/*
 * Routes SurfaceTexture frame-available callbacks by mode. Mode 0 hands the texture to
 * CameraGLView.dispatchFrameAvailable, and any other mode sets the target's FrameReadyState
 * frameAvailable flag to true.
 */
package com.jallelor.sdk.core.render;

import android.graphics.SurfaceTexture;


public final class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final int mode;
    public final Object target;

    /**
     * obj must match mode: a CameraGLView for 0, a FrameReadyState otherwise.
     */
    public FrameListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        switch (this.mode) {
            case 0:
                CameraGLView.dispatchFrameAvailable((CameraGLView) this.target, surfaceTexture);
                return;
            default:
                ((FrameReadyState) this.target).frameAvailable.set(true);
                return;
        }
    }
}
