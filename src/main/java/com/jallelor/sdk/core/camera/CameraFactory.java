package com.jallelor.sdk.core.camera;

import android.content.Context;

public interface CameraFactory {
    /**
     * Every factory method may throw CameraException, so callers must handle failure at creation.
     */
    Camera2 createCamera(Context context, CameraSpec cameraSpec, Camera2.CameraCallback cameraCallback, SizeSelector sizeSelector, CameraParams cameraParams) throws CameraException;

    CameraController createController(Context context) throws CameraException;

    CameraSpecs createPreview(Context context, CameraApi cameraApi) throws CameraException;
}
