package com.jallelor.sdk.core.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's cameras through the platform's Camera2 API: lists them, tells whether they reach
 * the LIMITED hardware level, and opens one as a {@link CameraSession}.
 */
public final class DefaultCameraSpec implements CameraFactory {

    @Override
    public Camera2 createCamera(Context context, CameraSpec cameraSpec, Camera2.CameraCallback cameraCallback, SizeSelector sizeSelector, DoubleOps cameraParams) throws CameraException {
        CameraCharacteristics characteristics = characteristicsOf(context, cameraSpec.getId());
        CameraInfo info = new CameraInfo(cameraSpec.getId(), cameraSpec.getLensFacing(), characteristics,
                CameraCharacteristicsHelper.getFocalLength(characteristics), sizeSelector);
        return new CameraSession(context, info, cameraCallback, cameraParams);
    }

    /** Camera2 LIMITED is supported when no camera of the device is a LEGACY one. */
    @Override
    public CameraController getCameraController(Context context) throws CameraException {
        CameraManager manager = managerOf(context);
        try {
            String[] ids = manager.getCameraIdList();
            boolean limited = ids.length > 0;
            for (String id : ids) {
                Integer level = manager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level == null || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    limited = false;
                }
            }
            final boolean camera2Limited = limited;
            return feature -> feature == CameraController.CAMERA2_LIMITED && camera2Limited;
        } catch (CameraAccessException e) {
            throw new CameraException(CameraException.ErrorCode.CAMERA_ERROR, e.getMessage());
        }
    }

    @Override
    public CameraSpecs getCameras(Context context, CameraApi cameraApi) throws CameraException {
        CameraManager manager = managerOf(context);
        List<CameraSpec> cameras = new ArrayList<>();
        try {
            String[] ids = manager.getCameraIdList();
            for (int i = 0; i < ids.length; i++) {
                Integer facing = manager.getCameraCharacteristics(ids[i]).get(CameraCharacteristics.LENS_FACING);
                LensFacing lensFacing = facing == null || facing == CameraCharacteristics.LENS_FACING_EXTERNAL ? LensFacing.EXTERNAL
                        : facing == CameraCharacteristics.LENS_FACING_FRONT ? LensFacing.FRONT : LensFacing.BACK;
                cameras.add(cameraApi == CameraApi.CAMERA1 ? new Camera1Spec(i, lensFacing) : new Camera2Spec(i, lensFacing, ids[i]));
            }
        } catch (CameraAccessException e) {
            throw new CameraException(CameraException.ErrorCode.CAMERA_ERROR, e.getMessage());
        }
        return new CameraSpecs(cameraApi, cameras);
    }

    private static CameraManager managerOf(Context context) {
        return (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    private static CameraCharacteristics characteristicsOf(Context context, String id) {
        try {
            return managerOf(context).getCameraCharacteristics(id);
        } catch (CameraAccessException e) {
            throw new CameraException(CameraException.ErrorCode.CAMERA_ERROR, e.getMessage());
        }
    }
}
