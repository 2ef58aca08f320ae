package com.jallelor.sdk.core.camera;

/**
 * Read-only view of lens facing, exposure and frame rate settings.
 */
public interface CameraParams2 {
    LensFacing getStatus();

    Float getExposure();

    Integer getFrameRate();

    /** The camera sensor's rotation from the device's natural orientation, in degrees. */
    int getSensorOrientation();
}
