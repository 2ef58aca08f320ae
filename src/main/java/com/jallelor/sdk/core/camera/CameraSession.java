package com.jallelor.sdk.core.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * The Camera2 camera of a capture: opens the device onto the preview surface, runs the repeating
 * preview request and reports to its {@link Camera2.CameraCallback}, each YUV frame of the preview
 * size as a {@link YuvFrame}; a device that fails or is lost ends in the callback's failure with a
 * {@link CameraException}, which ends the capture.
 */
public final class CameraSession implements Camera2 {
    private static final String TAG = "\ud83d\udcf7 CameraSession";

    /** Hears a capture session that could not be configured. */
    public interface ErrorListener {
        void onError(Exception error);
    }

    private final Object stateLock = new Object();
    private final Context context;
    private final CameraInfo info;
    private final Camera2.CameraCallback callback;
    private final DoubleOps params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public final ErrorListener errorListener;

    private CameraDevice device;
    private CameraCaptureSession captureSession;
    private Camera2Request request;
    private Surface surface;
    private ImageReader frameReader;

    public CameraSession(Context context, CameraInfo info, Camera2.CameraCallback callback, DoubleOps params) {
        this.context = context;
        this.info = info;
        this.callback = callback;
        this.params = params;
        this.errorListener = error -> callback.onError(Request.CONFIGURE, error);
    }

    public static String getLogTag() {
        return TAG;
    }

    public static Object getStateLock(CameraSession session) {
        return session.stateLock;
    }

    /** The open device the capture session runs on; null once the camera is closed. */
    public static CameraDevice getSession(CameraSession session) {
        return session.device;
    }

    public static void setSession(CameraSession session, CameraCaptureSession captureSession) {
        session.captureSession = captureSession;
    }

    /** Starts the repeating preview request on the configured capture session. */
    public static void startRepeating(CameraSession session) throws CameraAccessException {
        session.captureSession.setRepeatingRequest(session.request.build(), new CaptureResultCallback(session), session.handler);
        session.callback.onComplete();
    }

    /** A completed frame's exposure figures go to the callback. */
    public void onCaptureResult(ExifData exifData) {
        callback.onResult(exifData);
    }

    @Override
    public CameraParams2 getCallback() {
        return info;
    }

    @Override
    public CameraApi getSurfaceConfig() {
        return CameraApi.CAMERA2;
    }

    /** Locks (true) or frees the exposure and white balance. */
    @Override
    public void setEnabledState(boolean isEnabled) {
        synchronized (stateLock) {
            if (request == null || captureSession == null) {
                return;
            }
            request.setAeLock(isEnabled);
            try {
                startRepeating(this);
            } catch (CameraAccessException e) {
                callback.onError(Request.CAPTURE, e);
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void attachSurface(SurfaceTexture texture) {
        Size previewSize = info.getPreviewSize();
        if (previewSize != null) {
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            callback.onPreviewSizeChanged(info, previewSize);
        }
        surface = new Surface(texture);
        // The frames: the preview's images in YUV, each copied to the callback as a YuvFrame.
        final List<Surface> targets = new ArrayList<>();
        targets.add(surface);
        if (previewSize != null) {
            frameReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 2);
            frameReader.setOnImageAvailableListener(reader -> {
                Image image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                try {
                    callback.onStatusChanged(new YuvFrame(image));
                } finally {
                    image.close();
                }
            }, handler);
            targets.add(frameReader.getSurface());
        }
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            manager.openCamera(info.getCameraId(), new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice cameraDevice) {
                    synchronized (stateLock) {
                        // The camera was closed (or given another surface) while it opened: it is released at once.
                        if (surface != targets.get(0)) {
                            cameraDevice.close();
                            return;
                        }
                        device = cameraDevice;
                        try {
                            request = new Camera2Request(cameraDevice, info, targets, params, new RectF(0f, 0f, 1f, 1f));
                            cameraDevice.createCaptureSession(targets, new SessionStateCallback(CameraSession.this), handler);
                        } catch (CameraAccessException e) {
                            callback.onError(Request.CONFIGURE, e);
                        }
                    }
                }

                @Override
                public void onDisconnected(CameraDevice cameraDevice) {
                    close();
                    callback.onFailure(new CameraException(CameraException.ErrorCode.CAMERA_ERROR, "Camera disconnected"));
                }

                @Override
                public void onError(CameraDevice cameraDevice, int error) {
                    close();
                    callback.onFailure(new CameraException(CameraException.ErrorCode.CAMERA_ERROR, "Camera error " + error));
                }
            }, handler);
        } catch (CameraAccessException | SecurityException e) {
            callback.onFailure(e);
        }
    }

    /** Closes the camera, then runs [runnable]. */
    @Override
    public void postToHandler(Runnable runnable) {
        close();
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public List<Size> getSupportedSizes() {
        return info.outputSizes;
    }

    @Override
    public void startPreview() {
        synchronized (stateLock) {
            if (captureSession == null) {
                return;
            }
            try {
                startRepeating(this);
            } catch (CameraAccessException e) {
                callback.onError(Request.CAPTURE, e);
            }
        }
    }

    @Override
    public void stopPreview() {
        synchronized (stateLock) {
            if (captureSession == null) {
                return;
            }
            try {
                captureSession.stopRepeating();
            } catch (CameraAccessException e) {
                callback.onError(Request.CAPTURE, e);
            }
        }
    }

    private void close() {
        synchronized (stateLock) {
            surface = null;
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (device != null) {
                device.close();
                device = null;
            }
            if (frameReader != null) {
                frameReader.close();
                frameReader = null;
            }
        }
    }
}
