/*
 * Builds Camera2 preview capture requests from one shared builder. The constructor adds every
 * output surface, turns on continuous autofocus and sets the fps range. It applies a crop region
 * only when zoom exceeds 1, unlocks exposure and white balance, and meters exposure on a
 * normalized region. Later calls to setAeLock or removeSurface change that same builder, so they
 * affect only requests built afterwards with build().
 */
package com.jallelor.sdk.core.camera;

import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Range;
import android.view.Surface;

import java.util.List;

class Camera2Request {
    private final CaptureRequest.Builder builder;

    public Camera2Request(CameraDevice cameraDevice, CameraInfo cameraInfo, List<Surface> list, DoubleOps cameraParams, RectF rectF) throws CameraAccessException {
        // 1 = preview template
        this.builder = cameraDevice.createCaptureRequest(1);
        for (Surface surface : list) {
            this.builder.addTarget(surface);
        }
        // 4 = continuous-picture autofocus
        this.builder.set(CaptureRequest.CONTROL_AF_MODE, 4);
        this.builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, (Range) cameraInfo.getFpsRange());
        double zoom = cameraParams.getZoom(CameraApi.CAMERA2, cameraInfo.getExposure());
        // At zoom 1 or below no crop region is set, so the request keeps the camera's default
        // framing.
        if (zoom > 1.0d) {
            Rect cropRegion = CameraCharacteristicsHelper.scaleRect(cameraInfo.getActiveArray(), zoom);
            this.builder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
        }
        setAeLock(false);
        setAeRegions(toMeteringRectangle(rectF, cameraInfo.getActiveArray()));
    }

    public final CaptureRequest build() {
        return this.builder.build();
    }

    /**
     * One flag drives both locks, so exposure and white balance are always locked or unlocked
     * together.
     */
    public final void setAeLock(boolean z) {
        this.builder.set(CaptureRequest.CONTROL_AE_LOCK, Boolean.valueOf(z));
        this.builder.set(CaptureRequest.CONTROL_AWB_LOCK, Boolean.valueOf(z));
    }

    public final void removeSurface(Surface surface) {
        // A null surface is ignored.
        if (surface != null) {
            this.builder.removeTarget(surface);
        }
    }

    private void setAeRegions(MeteringRectangle meteringRectangle) {
        this.builder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{meteringRectangle});
    }

    // Maps a normalized region onto the sensor's active array, clamped to its bounds.
    private static MeteringRectangle toMeteringRectangle(RectF rectF, Rect rect) {
        // Example: an active array of 4000x3000 and a region of (0.25, 0.25, 0.75, 0.75) give x
        // 1000, y 750, width 2000 and height 1500. The weight is 1000, the largest metering
        // weight.
        return new MeteringRectangle(Math.max(0, (int) (rectF.left * ((float) rect.width()))), Math.max(0, (int) (rectF.top * ((float) rect.height()))), Math.min(rect.width(), (int) (rectF.width() * ((float) rect.width()))), Math.min(rect.height(), (int) (rectF.height() * ((float) rect.height()))), 1000);
    }
}
