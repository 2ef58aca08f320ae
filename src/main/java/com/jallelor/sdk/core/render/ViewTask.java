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
        // Mode 0 starts the camera. Every other value stops it, not only 1.
        switch (this.mode) {
            case 0:
                CameraGLView.startCamera(this.owner);
                return;
            default:
                CameraGLView.stopCamera(this.owner);
                return;
        }
    }
}
