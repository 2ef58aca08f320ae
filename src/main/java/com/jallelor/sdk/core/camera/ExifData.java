package com.jallelor.sdk.core.camera;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

/**
 * The exposure figures of one captured frame, read from its capture result; a figure the camera
 * does not report is null.
 */
public final class ExifData {
    private final Double exposureTime;
    private final Double aperture;
    private final Double sensitivity;
    private final Double focalLength;
    private final Double focusDistance;
    private final Double frameDuration;
    private final Double aeMode;
    private final Double aeState;
    private final Double afMode;
    private final Double afState;
    private final Double awbMode;
    private final Double awbState;
    private final Double flashState;
    private final Double lensState;
    private final Double sceneMode;

    public ExifData(TotalCaptureResult result) {
        this.exposureTime = toDouble(result.get(CaptureResult.SENSOR_EXPOSURE_TIME));
        this.aperture = toDouble(result.get(CaptureResult.LENS_APERTURE));
        this.sensitivity = toDouble(result.get(CaptureResult.SENSOR_SENSITIVITY));
        this.focalLength = toDouble(result.get(CaptureResult.LENS_FOCAL_LENGTH));
        this.focusDistance = toDouble(result.get(CaptureResult.LENS_FOCUS_DISTANCE));
        this.frameDuration = toDouble(result.get(CaptureResult.SENSOR_FRAME_DURATION));
        this.aeMode = toDouble(result.get(CaptureResult.CONTROL_AE_MODE));
        this.aeState = toDouble(result.get(CaptureResult.CONTROL_AE_STATE));
        this.afMode = toDouble(result.get(CaptureResult.CONTROL_AF_MODE));
        this.afState = toDouble(result.get(CaptureResult.CONTROL_AF_STATE));
        this.awbMode = toDouble(result.get(CaptureResult.CONTROL_AWB_MODE));
        this.awbState = toDouble(result.get(CaptureResult.CONTROL_AWB_STATE));
        this.flashState = toDouble(result.get(CaptureResult.FLASH_STATE));
        this.lensState = toDouble(result.get(CaptureResult.LENS_STATE));
        this.sceneMode = toDouble(result.get(CaptureResult.CONTROL_SCENE_MODE));
    }

    private static Double toDouble(Number value) {
        return value == null ? null : value.doubleValue();
    }

    /**
     * By key + offset: 0 the aperture, 6 the focus distance, 11 the exposure time (ns), 13 the
     * focal length, 15 the sensitivity (ISO), 16 the frame duration (ns).
     */
    public static Object dispatch(Object[] args, int key, int offset, int salt) {
        ExifData data = (ExifData) args[0];
        switch (key + offset) {
            case 0:
                return data.aperture;
            case 6:
                return data.focusDistance;
            case 11:
                return data.exposureTime;
            case 13:
                return data.focalLength;
            case 15:
                return data.sensitivity;
            default:
                return data.frameDuration;
        }
    }

    // The readings the lighting model's snapshot carries (StateEstimator.buildSnapshot).
    public Double getExposureTime() { return exposureTime; }
    public Double getSensitivity() { return sensitivity; }
    public Double getAperture() { return aperture; }
    public Double getFocalLength() { return focalLength; }
    public Double getFrameDuration() { return frameDuration; }
    public Double getAeMode() { return aeMode; }
    public Double getAeState() { return aeState; }
    public Double getAfMode() { return afMode; }
    public Double getAfState() { return afState; }
    public Double getAwbMode() { return awbMode; }
    public Double getAwbState() { return awbState; }
    public Double getFlashState() { return flashState; }
    public Double getLensState() { return lensState; }
    public Double getSceneMode() { return sceneMode; }
}
