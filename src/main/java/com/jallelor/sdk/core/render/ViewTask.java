package com.jallelor.sdk.core.render;

public final class ViewTask implements Runnable {
    public final int mode;
    public final CameraGLView owner;

    public ViewTask(CameraGLView cameraGLView, int mode) {
        this.mode = mode;
        this.owner = cameraGLView;
    }

    @Override
    public final void run() {
        // Mode 0 releases the surface texture once the camera has stopped; every other value asks
        // for a frame on the GL thread.
        switch (this.mode) {
            case 0:
                CameraGLView.dispatchRelease(this.owner);
                return;
            default:
                CameraGLView.dispatchRender(this.owner);
                return;
        }
    }
}
