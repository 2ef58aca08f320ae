/*
 * A single entry point that hands out the four camera4 parts: config, session, callbacks and
 * capabilities, each declared non-null.
 */
package com.jallelor.sdk.core.camera4;

import org.jetbrains.annotations.NotNull;

public interface CameraController {
    @NotNull
    CameraConfig getCameraConfig();

    @NotNull
    CameraSession getCameraSession();

    @NotNull
    CameraCallbacks getCameraCallbacks();

    @NotNull
    CameraCapabilities getCameraCapabilities();
}
