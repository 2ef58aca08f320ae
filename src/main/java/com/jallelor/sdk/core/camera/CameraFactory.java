/*
 * Lists cameras for an API, gets a controller, and creates a camera from a spec. Every method may
 * throw CameraException.
 */
package com.jallelor.sdk.core.camera;

import android.content.Context;

public interface CameraFactory {
    Camera2 createCamera(Context context, CameraSpec cameraSpec, Camera2.CameraCallback cameraCallback, SizeSelector sizeSelector, DoubleOps cameraParams) throws CameraException;

    CameraController getCameraController(Context context) throws CameraException;

    CameraSpecs getCameras(Context context, CameraApi cameraApi) throws CameraException;
}
