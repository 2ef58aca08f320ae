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

    public ExifData(TotalCaptureResult result) {
        this.exposureTime = toDouble(result.get(CaptureResult.SENSOR_EXPOSURE_TIME));
        this.aperture = toDouble(result.get(CaptureResult.LENS_APERTURE));
        this.sensitivity = toDouble(result.get(CaptureResult.SENSOR_SENSITIVITY));
        this.focalLength = toDouble(result.get(CaptureResult.LENS_FOCAL_LENGTH));
        this.focusDistance = toDouble(result.get(CaptureResult.LENS_FOCUS_DISTANCE));
        this.frameDuration = toDouble(result.get(CaptureResult.SENSOR_FRAME_DURATION));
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
}
