/*
 * Receives capture session configuration results for a CameraSession and routes both callbacks
 * through the static dispatch, whose selector sum picks the branch: onConfigured passes a sum of 1
 * and onConfigureFailed a sum of 0. On success the new session is stored and the repeating request
 * started under the owner's state lock. On failure, or when starting fails, the owner's
 * errorListener receives a CAMERA_ERROR CameraException.
 */
package com.jallelor.sdk.core.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.support.v4.media.session.SharedOutlines;

import com.jallelor.sdk.core.logging.LogUtil;

final class SessionStateCallback extends CameraCaptureSession.StateCallback {

    // Counters stepped alongside the callbacks.
    private static int guardState = 1;
    private static int dispatchState;

    public SessionStateCallback(CameraSession cameraSession) {
        this.owner =  cameraSession;
    }

    /**
     * Holding the owner's state lock keeps the null check, the store and startRepeating together,
     * so other code locking the same object sees them as one step.
     */
    private static Object handleConfigured(Object[] objArr) {
        SessionStateCallback sessionStateCallback = (SessionStateCallback) objArr[0];
        CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) objArr[1];
        synchronized (CameraSession.getStateLock(sessionStateCallback.owner)) {
            // When the owner holds no session, the configured session is neither stored nor
            // started.
            if (CameraSession.getSession(sessionStateCallback.owner) == null) {
                return null;
            }
            CameraSession.setSession(sessionStateCallback.owner, cameraCaptureSession);
            try {
                CameraSession.startRepeating(sessionStateCallback.owner);
            } catch (CameraAccessException e) {
                // The exception is printed and turned into a CAMERA_ERROR report, while the
                // session just stored stays in place.
                e.printStackTrace();
                sessionStateCallback.owner.errorListener.onError(new CameraException(CameraException.ErrorCode.CAMERA_ERROR, "startRepeating failed"));
            }
            return null;
        }
    }

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = ~i3 | i;
        // A selector sum of 1 configures the session; anything else reports the failure.
        if ((~(~i | ~i2) | ~i4) * 495 + (i4 * 495 + (~(i | i2) * -495 + (i2 * -494 + i * -494))) != 1) {
            SessionStateCallback sessionStateCallback = (SessionStateCallback) objArr[0];
            CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) objArr[1];
            // Logs under the CameraSession tag before notifying the error listener.
            LogUtil.dispatch(new Object[]{CameraSession.getLogTag(), "CAMERA: onConfigureFailed"}, -627895517, 627895517, (int) System.currentTimeMillis());
            sessionStateCallback.owner.errorListener.onError(new CameraException(CameraException.ErrorCode.CAMERA_ERROR, "onConfigureFailed"));
            int i5 = guardState;
            int i6 = i5 & 0xd;
            dispatchState = SharedOutlines.differenceModulo((i5 | 0xd) & ~i6, ~(i6 << 1), 1, 128);
            return null;
        }
        return handleConfigured(objArr);
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        dispatch(new Object[]{this, cameraCaptureSession}, -1090793872, 1090793872, System.identityHashCode(this));
    }

    @Override
    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
        dispatch(new Object[]{this, cameraCaptureSession}, 1213332491, -1213332490, System.identityHashCode(this));
    }

    private CameraSession owner;
}
