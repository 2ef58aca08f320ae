package com.jallelor.sdk.core.camera;

import android.graphics.SurfaceTexture;
import android.util.Size;

import java.util.List;

/**
 * A camera the capture draws its frames from: the preview surface it fills, the sizes and API it
 * offers, and the callback it reports to.
 */
public interface Camera2 {
    CameraParams2 getCallback();

    CameraApi getSurfaceConfig();

    void setEnabledState(boolean isEnabled);

    /** Opens the camera onto the given preview surface. */
    void attachSurface(SurfaceTexture surface);

    /** Closes the camera, then runs the given action. */
    void postToHandler(Runnable runnable);

    List<Size> getSupportedSizes();

    void startPreview();

    void stopPreview();

    /** The camera step that failed. */
    enum Request {
        OPEN,
        CONFIGURE,
        CAPTURE
    }

    /** What a camera reports while it runs. */
    interface CameraCallback {
        void onStatusChanged(FrameSource frameStatus);

        void onError(Request failedRequest, Exception cause);

        void onPreviewSizeChanged(CameraParams2 cameraParams, Size value);

        void onFlagChanged(boolean value);

        void onFailure(Exception exception);

        void onComplete();

        void onResult(ExifData exifData);
    }
}
