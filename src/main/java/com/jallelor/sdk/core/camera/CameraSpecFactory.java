package com.jallelor.sdk.core.camera;

import java.util.ServiceLoader;

public final class CameraSpecFactory {
    /**
     * Each call returns a new factory: the first CameraFactory service on the class path (a camera
     * handed in as a service), else a new DefaultCameraSpec on the platform's cameras.
     */
    public static CameraFactory createSpec() {
        for (CameraFactory factory : ServiceLoader.load(CameraFactory.class, CameraFactory.class.getClassLoader())) {
            return factory;
        }
        return new DefaultCameraSpec();
    }
}
