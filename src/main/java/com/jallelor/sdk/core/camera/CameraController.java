package com.jallelor.sdk.core.camera;

/** What the device's cameras support: the Camera2 hardware level the capture needs. */
public interface CameraController {
    /** Camera2 with at least the LIMITED hardware level. */
    int CAMERA2_LIMITED = 0;

    boolean supports(int feature);
}
