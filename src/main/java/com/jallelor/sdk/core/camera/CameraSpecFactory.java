package com.jallelor.sdk.core.camera;

public final class CameraSpecFactory {
    /**
     * Each call returns a new DefaultCameraSpec instance.
     */
    public static CameraFactory createSpec() {
        return new DefaultCameraSpec();
    }
}
