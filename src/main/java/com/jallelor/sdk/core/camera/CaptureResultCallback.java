/*
 * Forwards each completed capture to the owning CameraSession: onCaptureCompleted packs its
 * arguments into an array for the static dispatch, which wraps the TotalCaptureResult in an
 * ExifData and hands it to the owner's onCaptureResult. The selectors are never read, so every
 * call takes that one path.
 */
package com.jallelor.sdk.core.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class CaptureResultCallback extends CameraCaptureSession.CaptureCallback {
    // Counters stepped alongside the callback.
    private static int guardState = 1;
    private static int dispatchState;

    private CameraSession owner;

    public CaptureResultCallback(CameraSession cameraSession) {
        this.owner = cameraSession;
    }

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        CaptureResultCallback captureResultCallback = (CaptureResultCallback) objArr[0];
        CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) objArr[1];
        CaptureRequest captureRequest = (CaptureRequest) objArr[2];
        TotalCaptureResult totalCaptureResult = (TotalCaptureResult) objArr[3];
        captureResultCallback.owner.onCaptureResult(new ExifData(totalCaptureResult));
        int i4 = guardState;
        // The counter is written only after the owner's callback returns, so an exception there
        // leaves it unchanged.
        dispatchState = (-2 - ~(((i4 | 0x32) << 1) - (i4 ^ 0x32))) % 128;
        return null;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
        dispatch(new Object[]{this, cameraCaptureSession, captureRequest, totalCaptureResult}, 1988032959, -1988032959, System.identityHashCode(this));
    }
}
