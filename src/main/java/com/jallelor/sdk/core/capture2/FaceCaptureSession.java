package com.jallelor.sdk.core.capture2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.jallelor.sdk.core.camera.CameraApi;
import com.jallelor.sdk.core.camera.CameraParams;
import com.jallelor.sdk.core.camera.ExifData;
import com.jallelor.sdk.core.face2.Face;
import app.error2.SessionConfig;
import com.jallelor.sdk.core.analysis.FacePath;
import com.jallelor.sdk.core.analysis.SessionState;

public class FaceCaptureSession implements FrameSource {
    private Bitmap croppedFace;
    private boolean capturing = false;
    private boolean pendingResume = false;
    private long captureChangedAt = 0L;
    private final StateEstimator stateEstimator;
    private final CameraApi cameraApi;
    private final FrameSource.FrameListener listener;
    private final Boolean facePositionCheckEnabled;

    /**
     * Routes a call to this class by the sum of the first two keys; the first
     * element of {@code args} is the session.
     */
    public static Object dispatch(Object[] args, int key, int offset, int hash) {
        FaceCaptureSession session = (FaceCaptureSession) args[0];
        // Every sum not listed, including 0 or more than 12, falls to the timeout check, which
        // needs a Number in args[1].
        switch (key + offset) {
            case 1:
                return session.isCamera1();
            case 2:
                session.setFlashEnabled((Boolean) args[1]);
                return null;
            case 3:
                return session.analyzeFrame((Bitmap) args[1], (Face) args[2]);
            case 4:
                return session.croppedFace;
            case 5:
                session.setBrightness(((Number) args[1]).floatValue());
                return null;
            case 6:
                return session.canResume(((Number) args[1]).longValue());
            case 7:
                return session.getName();
            case 8:
                return session.stateEstimator.getSessionN();
            case 9:
                return session.process((Bitmap) args[1], (Face) args[2]);
            case 10:
                session.setExifData((ExifData) args[1]);
                return null;
            case 11:
                return session.processCamera1Frame((Bitmap) args[1], (Face) args[2]);
            case 12:
                session.resetEstimator();
                return null;
            default:
                return session.isTimedOut(((Number) args[1]).longValue());
        }
    }

    /**
     * Set after analysis so the result records whether frames came from a non-CAMERA1 API.
     */

    private boolean isTimedOut(long elapsed) {
        return stateEstimator.advanceClock(elapsed);
    }

    @Override
    public final void setExifData(ExifData exifData) {
        stateEstimator.storeSample(exifData);
    }

    public FaceCaptureSession(Context context, CameraApi cameraApi, GlyphFill glyphFill,
            FrameSource.FrameListener listener, CameraParams cameraParams, SessionConfig fontSource) {
        stateEstimator = new StateEstimator(context, glyphFill, cameraParams);
        this.cameraApi = cameraApi;
        this.listener = listener;
        // The oval style's "control the face's Y position" switch.
        Boolean enabled = fontSource.ovalStyle.controlYPosition;
        // fails fast when the option has no value
        enabled.booleanValue();
        facePositionCheckEnabled = enabled;
    }

    private SessionState analyzeFrame(Bitmap bitmap, Face face) {
        // Without a face, the crop and face value are cleared, so getBitmap returns null
        // until a face is seen again.
        if (face == null) {
            stateEstimator.storeError(null);
            stateEstimator.setHandler(null);
            croppedFace = null;
        } else {
            Object[] cropArgs = new Object[5];
            cropArgs[0] = bitmap;
            RectF bounds = (RectF) Face.dispatch(new Object[]{face}, 901769751, -901769750,
                    System.identityHashCode(face));
            float right = bounds.right;
            float left = bounds.left;
            int marginX = (int) ((right - left) * 0.6 / 2.0);
            int marginY = (int) ((bounds.bottom - bounds.top) * 0.4 / 2.0);
            // inner part of the face bounds; the top edge is moved by the vertical margin
            int x = (int) left + marginX;
            int y = (int) bounds.top + marginY;
            int width = (int) (bounds.right - bounds.left) - marginX * 2;
            int height = (int) (bounds.bottom - bounds.top) - marginY * 2;
            cropArgs[1] = x;
            cropArgs[2] = y;
            cropArgs[3] = width;
            cropArgs[4] = height;
            // With bounds 200 wide and 250 tall, marginX is (int)(200*0.6/2) = 60 and marginY is
            // (int)(250*0.4/2) = 50, so the crop starts at (left+60, top+50) and is 80 by 150. The
            // same bitmap is kept as croppedFace and wrapped for the estimator.
            Bitmap crop = croppedFace = (Bitmap) ImageUtils.dispatch(cropArgs, 1195367242, -1195367241, x);
            PixelHistogram faceCrop = new PixelHistogram(crop);
            stateEstimator.storeError(((Double) Face.dispatch(new Object[]{face}, 429938860, -429938858,
                    System.identityHashCode(face))).doubleValue());
            stateEstimator.setHandler(faceCrop);
        }
        // The snapshot records whether frames came from a non-CAMERA1 API.
        ScoreSnapshot analysis = stateEstimator.buildSnapshot(cameraApi != CameraApi.CAMERA1);
        // Checks run in a fixed order, so only the first failing one is reported: no face, then
        // too bright, too far, too close. READY is returned when all pass and the position check
        // is off.
        FacePath status = FacePath.READY;
        if (face == null) {
            status = FacePath.NO_FACE;
        // The lighting model's ready, stable and settled expressions decide the three checks.
        } else if (!stateEstimator.isReady()) {
            status = FacePath.TOO_BRIGHT;
        } else if (!stateEstimator.isStable()) {
            status = FacePath.TOO_FAR;
        } else if (!stateEstimator.isSettled()) {
            status = FacePath.TOO_CLOSE;
        } else if (facePositionCheckEnabled) {
            Object[] positionArgs = new Object[3];
            float faceHeight = ((RectF) Face.dispatch(new Object[]{face}, 901769751, -901769750,
                    System.identityHashCode(face))).height();
            float bitmapHeight = bitmap.getHeight();
            float centerY = ((RectF) Face.dispatch(new Object[]{face}, 901769751, -901769750,
                    System.identityHashCode(face))).centerY();
            positionArgs[0] = faceHeight;
            positionArgs[1] = bitmapHeight;
            positionArgs[2] = centerY;
            status = (FacePath) ImageUtils.dispatch(positionArgs, -1794822621, 1794822621,
                    (int) System.currentTimeMillis());
        }
        return new SessionState(status, analysis);
    }

    private SessionState processCamera1Frame(Bitmap bitmap, Face face) {
        // Measured from the last setFlashEnabled call, and from 0 if it was never called.
        long elapsed = System.currentTimeMillis() - captureChangedAt;
        if (capturing) {
            SessionState state = analyzeFrame(bitmap, face);
            // Losing the face while capturing pauses at once, and pendingResume is left unchanged.
            if (face == null) {
                listener.onStop();
                return state;
            }
            if (isTimedOut(elapsed)) {
                // Remembers the timeout pause so the next non-capturing frame resumes even without
                // a face.
                pendingResume = true;
                listener.onStop();
            }
            return state;
        }
        // Frames outside a capture are not analysed and yield null, which callers of process
        // must accept.
        if (face == null) {
            if (pendingResume || canResume(elapsed)) {
                pendingResume = false;
                listener.onStart();
            }
        } else {
            // A visible face always resumes and clears any timeout pause.
            pendingResume = false;
            listener.onStart();
        }
        return null;
    }

    private boolean canResume(long elapsed) {
        return stateEstimator.advanceSecondaryClock(elapsed);
    }

    private boolean isCamera1() {
        return cameraApi == CameraApi.CAMERA1;
    }

    private void resetEstimator() {
        stateEstimator.commitState();
    }

    @Override
    public final String getName() {
        Object[] args = new Object[1];
        return (String) StateEstimator.dispatch(args, -1756137840, 1756137853,
                System.identityHashCode(args[0] = stateEstimator));
    }

    @Override
    public final void setBrightness(float level) {
        stateEstimator.setFrameWeight(level);
    }

    @Override
    public final void setFlashEnabled(boolean capturing) {
        // Capture toggling only matters for CAMERA1. Other APIs analyse every frame in
        // process.
        if (!isCamera1()) {
            return;
        }
        this.capturing = capturing;
        // Restarts the clock that isTimedOut and canResume compare against.
        captureChangedAt = System.currentTimeMillis();
        if (capturing) {
            // Each new capture starts from a fresh estimator state.
            resetEstimator();
        }
    }

    @Override
    public final SessionState process(Bitmap bitmap, Face face) {
        if (isCamera1()) {
            return processCamera1Frame(bitmap, face);
        }
        return analyzeFrame(bitmap, face);
    }

    @Override
    public final Bitmap getBitmap() {
        return croppedFace;
    }

    @Override
    public final double getScore() {
        return stateEstimator.getSessionN();
    }
}
