/*
 * Runs a face capture session for liveness checks. For each camera frame, the detected face is
 * converted into image coordinates and compared with a baseline taken from the first face found
 * fully inside the frame. The result is a FacePath that the caller and a FaceCaptureListener act
 * on. processFrame, setScreenSize, getFrameCount and the private wrappers all call the static
 * dispatch router with a key pair, and dispatch passes an Object array, usually led by the
 * controller, to one static implementation. processFace normalizes the face against the overlay
 * and defers to computeFaceState, which holds most of the state machine: it sets the baseline
 * rects and vectors once, then on later frames computes progress, distance and size ratios, calls
 * updateTracking at set points and reports to the listener. The two static counters are shared by
 * every instance, and most paths rewrite them.
 */
package com.jallelor.sdk.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ToneGenerator;
import android.support.v4.media.session.SharedOutlines;
import android.util.Size;

import com.jallelor.sdk.core.analysis.FacePath;
import com.jallelor.sdk.core.camera.CameraParams2;
import com.jallelor.sdk.core.camera.FrameSource;
import app.error2.Orientation;
import com.jallelor.sdk.core.implements_.ConfigFlag;
import com.jallelor.sdk.core.face2.Face;
import com.jallelor.sdk.core.util.GeometryUtils2;
import com.jallelor.sdk.core.util.GeometryUtils2.ScaleMode;
import com.jallelor.sdk.core.util.Matrix2;

public class FaceCaptureController {
    /**
     * Scale mode passed to both GeometryUtils2 rect mappings in this class: the overlay-to-image
     * mapping in computeFaceState and the mapping in computeScreenRect.
     */
    private static final ScaleMode DEFAULT_SCALE_MODE = ScaleMode.FIT;
    /**
     * Matrix2 of three zeros, given as the second operand when targetCenter and offsetVector are
     * derived from faceSize in computeFaceState.
     */
    private static final Matrix2 ZERO_SCALED_POINT = new Matrix2(0.0d, 0.0d, 0.0d);
    // Counters driven by the obfuscated control flow.
    private static int guardIndex = 1;
    /**
     * Paired with guardIndex. Both are static, so every controller instance and thread reads and
     * writes the same two values. Each update ends in a Java % 128, which keeps them between -127
     * and 127 because a negative left operand gives a negative remainder.
     */
    private static int guardStep;
    /**
     * Scalar taken from faceSize when the baseline is set. Later frames divide their projected
     * value by it to get progress, so a zero here makes progress infinite or NaN rather than
     * throwing.
     */
    private double baseDistance;
    private final FaceCaptureListener listener;
    /**
     * Built together with faceRect on the baseline frame. If faceRect is set but this is null,
     * computeFaceState returns NO_FACE_PATH.
     */
    private FaceLayout faceLayout;
    /**
     * Target rect derived from previewRect and a config value, then raised by 5% of the preview
     * height. Later face widths and distances are measured against it.
     */
    private Rect lastRect;
    /**
     * Baseline face rect in imageRect coordinates. It is assigned only while still null and only
     * when the face is inside the frame, and nothing in this class clears it, so the baseline
     * stays fixed for the controller's life.
     */
    private Rect faceRect;
    /**
     * Rect that the FaceLayout computes against screenRect on the baseline frame. It is reported
     * to the listener and is the source of lastRect.
     */
    private Rect previewRect;
    private Matrix2 lastCenter;
    /**
     * Center of the baseline face. Each later frame's center is combined with it to measure
     * movement.
     */
    private Matrix2 faceCenter;
    /**
     * targetCenter, offsetVector and scaleFactor are derived from faceSize on the baseline frame
     * and are not changed afterwards. Together with baseDistance they turn a face's movement into
     * a progress value.
     */
    private Matrix2 targetCenter;
    private Matrix2 offsetVector;
    private Matrix2 scaleFactor;
    /**
     * Despite its name, this holds the config-scaled Matrix2 result of lastCenter combined with
     * faceCenter, not a width or height.
     */
    private Matrix2 faceSize;
    /**
     * Null when the feature flag is off or ToneGenerator construction fails. playTone skips sounds
     * in that case.
     */
    private final ToneGenerator toneGenerator;
    private final ConfigFlag featureFlags;
    private final Float aspectRatio;
    /**
     * At least 1, even when the config value is zero or negative. It is passed through to the
     * listener with each processed frame.
     */
    private final int maxFrames;
    /**
     * Camera frame bounds in display orientation, anchored at 0,0.
     */
    private final Rect imageRect;
    /**
     * Screen bounds anchored at 0,0. The field is final, but dispatch case 6 overwrites its right
     * and bottom in place.
     */
    private final Rect screenRect;
    private final LivenessParameters config;
    /**
     * Changed only inside playTone. It is compared with the configured total to decide when
     * capture ends.
     */
    private int frameCount = 0;
    /**
     * Last computed progress. Unlike the value sent to the listener, it is not capped.
     */
    private double progress = 0.0d;

    static {
        // guardStep is still 0 when this runs, so guardIndex starts at 81.
        guardIndex = (guardStep + 81) % 128;
    }

    /**
     * Callbacks for the capture UI. onFrameProcessed can replace the FacePath chosen by this
     * class; the other three only receive rects and progress values.
     */
    public interface FaceCaptureListener {
        FacePath onFrameProcessed(FrameSource frameSource, Bitmap bitmap, Face face, RectF normalizedFace, FacePath path, int frameCount, int totalFrames, int maxFrames);

        void onFaceLayoutChanged(Rect previewRect, RectF normalizedPreview);

        /**
         * progress is 0 on the baseline frame, 1 when capture ends, and capped just under 0.9 in
         * between. distance is measured in fractions of the imageRect width.
         */
        void onProgressUpdated(Double progress, Double distance);

        /**
         * All four rects pass through the scaleRect call before they are sent.
         */
        void onRectsUpdated(Rect faceRect, Rect lastRect, Rect currentRect, Rect previewRect);
    }

    // Returns TRUE unless the normalized rect lies strictly inside the frame.
    private static Object isRectNormalized(Object[] objArr) {
        // objArr[0] is the face rect in 0..1 overlay units from processFace. When the counter
        // value is odd, the sides are checked against 0 and 1, and FALSE comes back only when all
        // four pass. For example, left 0.2, top 0.1, right 0.8, bottom 0.95 gives FALSE, while
        // right 1.0 gives TRUE. With an even value, the left, right and bottom tests use 1 and 2
        // as bounds instead.
        RectF rect = (RectF) objArr[0];
        int i = guardStep;
        int i1 = (i ^ 0x10) + ((i & 0x10) << 1);
        int i2 = ~i1 + (i1 << 1);
        int i3 = i2 % 128;
        guardIndex = i3;
        if (i2 % 2 == 0 ? !(rect.left <= 1.0F) : !(rect.left <= 0.0F)) {
            int i4 = i3 ^ 7;
            int i5 = (((i3 & 7 | i4) << 1) - i4) % 128;
            guardStep = i5;
            if (!(rect.top <= 0.0F)) {
                int i6 = (i5 ^ 0x69) + ((i5 & 0x69) << 1);
                guardIndex = i6 % 128;
                if (i6 % 2 == 0 ? !(rect.right >= 2.0F) : !(rect.right >= 1.0F)) {
                    int i7 = i5 & 0x5d;
                    int i8 = (i5 ^ 0x5d | i7) << 1;
                    int i9 = -(~i7 & (i5 | 0x5d));
                    int i10 = ((i8 | i9) << 1) - (i8 ^ i9);
                    guardIndex = i10 % 128;
                    int i11 = i10 % 2;
                    float bottom = rect.bottom;
                    if (i11 == 0 ? !(bottom >= 2.0F) : !(bottom >= 1.0F)) {
                        i5 += 101;
                        guardIndex = i5 % 128;
                        return Boolean.FALSE;
                    }
                }
            }
        }
        // Every path that fails one of the side checks continues from here.
        int i4 = guardStep;
        int i5 = i4 & 0x19;
        int i6 = i5 + (i4 ^ 0x19 | i5);
        guardIndex = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
        return Boolean.TRUE;
    }

    /**
     * face rects arrive in overlay coordinates and are compared in imageRect space. screenRect is
     * used only for the preview and the reported rects.
     */
    public FaceCaptureController(Context context, CameraParams2 params, Size cameraSize, Size screenSize, LivenessParameters config, FaceCaptureListener listener, Orientation orientation) {
        this.featureFlags = new ConfigFlag(context.getApplicationContext());
        boolean landscape = orientation.isLandscape();
        // The camera axes are swapped unless the orientation is landscape, so a 1280x720 camera in
        // portrait gives a 720x1280 imageRect.
        this.imageRect = new Rect(0, 0, !landscape ? cameraSize.getHeight() : cameraSize.getWidth(), !landscape ? cameraSize.getWidth() : cameraSize.getHeight());
        this.screenRect = new Rect(0, 0, screenSize.getWidth(), screenSize.getHeight());
        this.listener = listener;
        this.aspectRatio = params.getExposure();
        this.config = config;
        // Must come after featureFlags is assigned, because creating the generator reads the flag.
        this.toneGenerator = getToneGenerator();
        // Math.max keeps maxFrames at 1 or more; a config value of 0 becomes 1.
        this.maxFrames = Math.max(1, ((Integer) LivenessParameters.dispatch(new Object[]{config}, -1632990446, 1632990463, System.identityHashCode(config))).intValue());
    }

    /**
     * Wrapper that passes only this controller to dispatch. computeFaceState makes the same call
     * on the baseline frame and on later frames that pass the progress gate or the distance and
     * size gate.
     */
    private void updateTracking() {
        dispatch(new Object[]{this}, -1784456290, 1784456290, System.identityHashCode(this));
    }

    /**
     * Called once per camera frame. overlay is the rect the face coordinates are given in, and
     * face is null when no face was detected. Returns the FacePath, possibly replaced by the
     * listener.
     */
    public final FacePath processFrame(FrameSource source, Bitmap frame, Face face, Rect overlay) {
        return (FacePath) dispatch(new Object[]{this, source, frame, face, overlay}, -936089272, 936089275, System.identityHashCode(this));
    }

    private static Object processFace(Object[] objArr) {
        // objArr holds, in order, the controller, frame source, bitmap, face and overlay rect, as
        // packed by processFrame.
        FaceCaptureController faceCaptureController = (FaceCaptureController) objArr[0];
        FrameSource frameSource = (FrameSource) objArr[1];
        Bitmap bitmap = (Bitmap) objArr[2];
        Face face = (Face) objArr[3];
        Rect rect = (Rect) objArr[4];
        int i = guardStep;
        guardIndex = (-2 - ~((i ^ 0x1a) + ((i & 0x1a) << 1))) % 128;
        RectF rectF;
        if (face != null) {
            // Divides each edge of the face rect by the overlay's width or height, so a face at
            // left 100 on a 400-wide overlay gets left 0.25. These are float divisions, so a
            // zero-sized overlay gives infinite or NaN edges instead of an exception.
            rectF = new RectF(((RectF) Face.dispatch(new Object[]{face}, 901769751, -901769750, System.identityHashCode(face))).left / rect.width(),
                    ((RectF) Face.dispatch(new Object[]{face}, 901769751, -901769750, System.identityHashCode(face))).top / rect.height(),
                    ((RectF) Face.dispatch(new Object[]{face}, 901769751, -901769750, System.identityHashCode(face))).right / rect.width(),
                    ((RectF) Face.dispatch(new Object[]{face}, 901769751, -901769750, System.identityHashCode(face))).bottom / rect.height());
            int i1 = guardIndex;
            int i2 = i1 & ~0x1f | ~i1 & 0x1f;
            int i3 = -(-((i1 & 0x1f) << 1));
            guardStep = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
        } else {
            // With no face there is nothing to normalize, and the null is passed on to the state
            // step.
            rectF = null;
        }
        // Same call as createFacePath. The state step runs for every frame, with or without a
        // face.
        FacePath facePath = (FacePath) dispatch(new Object[]{faceCaptureController, face, rect, rectF}, -292854476, 292854484, System.identityHashCode(faceCaptureController));
        if (rectF != null) {
            int i1 = guardStep;
            int i2 = i1 | 0x65;
            int i3 = i2 << 1;
            int i4 = -(~(i1 & 0x65) & i2);
            guardIndex = (((i3 | i4) << 1) - (i4 ^ i3)) % 128;
            // The listener sees only frames that had a face and were not classified NO_FACE_PATH.
            // Its return value replaces the path.
            if (facePath != FacePath.NO_FACE_PATH) {
                int i5 = guardIndex;
                int i6 = (i5 & 0x46) + (i5 | 0x46) - 1;
                guardStep = i6 % 128;
                if (i6 % 2 != 0) {
                    facePath = faceCaptureController.listener.onFrameProcessed(frameSource, bitmap, face, rectF, facePath, faceCaptureController.frameCount, ((Integer) dispatch(new Object[]{faceCaptureController}, -1728615387, 1728615391, System.identityHashCode(faceCaptureController))).intValue(), faceCaptureController.maxFrames);
                    int i7 = 85 / 0;
                } else {
                    // The seventh argument is the value getFrameCount returns, sent after the raw
                    // frameCount field.
                    facePath = faceCaptureController.listener.onFrameProcessed(frameSource, bitmap, face, rectF, facePath, faceCaptureController.frameCount, ((Integer) dispatch(new Object[]{faceCaptureController}, -1728615387, 1728615391, System.identityHashCode(faceCaptureController))).intValue(), faceCaptureController.maxFrames);
                }
                int i7 = guardStep;
                int i8 = i7 & 0x2b;
                int i9 = (i7 ^ 0x2b | i8) << 1;
                int i10 = -((i7 | 0x2b) & ~i8);
                guardIndex = ((i9 & i10) + (i10 | i9)) % 128;
            }
        }
        int i1 = guardStep;
        guardIndex = SharedOutlines.differenceModulo((i1 | 0x5c) << 1, i1 ^ 0x5c, 1, 128);
        // Returns the path from the state step unless the listener replaced it.
        return facePath;
    }

    private static Object computeScreenRect(Object[] objArr) {
        // objArr holds the controller and a rect. The rect is passed to GeometryUtils2 with
        // imageRect, screenRect and DEFAULT_SCALE_MODE, the same argument pattern computeFaceState
        // uses with the overlay rect and imageRect. A size change through dispatch case 6
        // therefore alters later results.
        FaceCaptureController faceCaptureController = (FaceCaptureController) objArr[0];
        Rect rect = (Rect) objArr[1];
        int i = guardIndex;
        int i1 = i & 0x45;
        guardStep = (((i | 0x45) & ~i1) + (i1 << 1)) % 128;
        Rect scaled = (Rect) GeometryUtils2.dispatch(new Object[]{rect, faceCaptureController.imageRect, faceCaptureController.screenRect, DEFAULT_SCALE_MODE}, 1294023046, -1294023036, (int) System.currentTimeMillis());
        int i2 = guardIndex;
        int i3 = i2 & 0x11;
        int i4 = i3 - ~-(-(i2 ^ 0x11 | i3)) - 1;
        guardStep = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return scaled;
    }

    /**
     * Wrapper that passes this controller and one rect to dispatch. updateFaceRects makes the same
     * call for each rect it reports.
     */
    private Rect scaleRect(Rect rect) {
        return (Rect) dispatch(new Object[]{this, rect}, -1217232403, 1217232408, System.identityHashCode(this));
    }

    private static Object updateFaceRects(Object[] objArr) {
        // objArr holds the controller and the current face rect. The counter parity chooses
        // between two branches, and both make the same onRectsUpdated call with faceRect,
        // lastRect, the current rect and previewRect, each mapped through the scaleRect call.
        // Until computeFaceState sets the baseline, faceRect, lastRect and previewRect are null.
        FaceCaptureController faceCaptureController = (FaceCaptureController) objArr[0];
        Rect rect = (Rect) objArr[1];
        int i = guardStep;
        int i1 = i & 0x71;
        int i2 = i ^ 0x71 | i1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        guardIndex = i3 % 128;
        if (i3 % 2 != 0) {
            faceCaptureController.listener.onRectsUpdated((Rect) dispatch(new Object[]{faceCaptureController, faceCaptureController.faceRect}, -1217232403, 1217232408, System.identityHashCode(faceCaptureController)), (Rect) dispatch(new Object[]{faceCaptureController, faceCaptureController.lastRect}, -1217232403, 1217232408, System.identityHashCode(faceCaptureController)), (Rect) dispatch(new Object[]{faceCaptureController, rect}, -1217232403, 1217232408, System.identityHashCode(faceCaptureController)), (Rect) dispatch(new Object[]{faceCaptureController, faceCaptureController.previewRect}, -1217232403, 1217232408, System.identityHashCode(faceCaptureController)));
            int i4 = guardStep + 13;
            guardIndex = i4 % 128;
            if (i4 % 2 == 0) {
                throw null;
            }
            return null;
        }
        faceCaptureController.listener.onRectsUpdated((Rect) dispatch(new Object[]{faceCaptureController, faceCaptureController.faceRect}, -1217232403, 1217232408, System.identityHashCode(faceCaptureController)), (Rect) dispatch(new Object[]{faceCaptureController, faceCaptureController.lastRect}, -1217232403, 1217232408, System.identityHashCode(faceCaptureController)), (Rect) dispatch(new Object[]{faceCaptureController, rect}, -1217232403, 1217232408, System.identityHashCode(faceCaptureController)), (Rect) dispatch(new Object[]{faceCaptureController, faceCaptureController.previewRect}, -1217232403, 1217232408, System.identityHashCode(faceCaptureController)));
        throw null;
    }

    /**
     * Wrapper that passes this controller and a face rect, which may be null, to dispatch.
     * computeFaceState passes null when no face is seen and the image-space rect otherwise.
     */
    private void updateFaceLayout(Rect face) {
        dispatch(new Object[]{this, face}, -240283770, 240283777, System.identityHashCode(this));
    }

    private static Object computeFaceState(Object[] objArr) {
        // Boxed 0.0 and 1.0 are reused in the progress callbacks: 0 on the baseline frame and 1
        // when capture ends.
        Double zero = 0.0d;
        Double one = 1.0d;
        // objArr holds the controller, the face or null, the overlay rect, and the normalized face
        // rect from processFace, which is null exactly when the face is.
        FaceCaptureController faceCaptureController = (FaceCaptureController) objArr[0];
        Face face = (Face) objArr[1];
        Rect rect = (Rect) objArr[2];
        RectF rectF = (RectF) objArr[3];
        int i = guardIndex;
        int i1 = (i ^ 0x1f | i & 0x1f) << 1;
        int i2 = -(~i & 0x1f | i & ~0x1f);
        guardStep = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        // No face: report a null rect, then end if the configured total has been reached.
        // Otherwise return FACE_PATH once a baseline exists, or NO_FACE_PATH before one does.
        if (face == null) {
            System.identityHashCode(faceCaptureController);
            System.identityHashCode(faceCaptureController);
            dispatch(new Object[]{faceCaptureController, null}, -240283770, 240283777, System.identityHashCode(faceCaptureController));
            // This is an exact equality test. A frameCount past the total does not end capture on
            // this no-face path.
            if (faceCaptureController.frameCount == ((Integer) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -203023092, 203023103, System.identityHashCode(faceCaptureController.config))).intValue()) {
                int i3 = guardIndex;
                guardStep = ((i3 ^ 0xf) + ((i3 & 0xf) << 1)) % 128;
                faceCaptureController.listener.onProgressUpdated(one, zero);
                FacePath facePath = FacePath.END_FACE_PATH;
                int i4 = guardIndex + 25;
                guardStep = i4 % 128;
                if (i4 % 2 != 0) {
                    throw null;
                }
                return facePath;
            }
            if (faceCaptureController.faceRect == null) {
                int i3 = guardStep;
                guardIndex = (((i3 | 0x5f) << 1) - (i3 ^ 0x5f)) % 128;
                FacePath facePath = FacePath.NO_FACE_PATH;
                int i4 = guardStep;
                guardIndex = SharedOutlines.differenceModulo(i4 & ~0x49 | ~i4 & 0x49, ~((i4 & 0x49) << 1), 1, 128);
                return facePath;
            }
            FacePath facePath = FacePath.FACE_PATH;
            int i3 = guardIndex;
            guardStep = ((i3 ^ 0x5b) + ((i3 & 0x5b) << 1)) % 128;
            return facePath;
        }
        // The face's float rect is turned into a Rect by GeometryUtils2, then passed with the
        // overlay rect, imageRect and DEFAULT_SCALE_MODE. The result is faceOnImage, which every
        // later comparison uses.
        Rect faceOnImage = (Rect) GeometryUtils2.dispatch(new Object[]{(Rect) GeometryUtils2.dispatch(new Object[]{(RectF) Face.dispatch(new Object[]{face}, 901769751, -901769750, System.identityHashCode(face))}, -1754520453, 1754520458, (int) System.currentTimeMillis()), rect, faceCaptureController.imageRect, DEFAULT_SCALE_MODE}, 1294023046, -1294023036, (int) System.currentTimeMillis());
        // The rect is reported before any baseline check, so listeners see it even on frames that
        // are then rejected.
        dispatch(new Object[]{faceCaptureController, faceOnImage}, -240283770, 240283777, System.identityHashCode(faceCaptureController));
        // First frame with a face and no baseline yet. The baseline is set only when the
        // normalized face lies fully inside the frame.
        if (faceCaptureController.faceRect == null) {
            int i3 = guardIndex;
            int i4 = ((i3 ^ 0x19 | i3 & 0x19) << 1) - ~-(i3 & ~0x19 | 0x19 & ~i3) - 1;
            guardStep = i4 % 128;
            boolean outside;
            if (i4 % 2 != 0) {
                // Same routing key as isFaceValid; TRUE means the face touches or crosses an edge.
                outside = (Boolean) dispatch(new Object[]{rectF}, 1490850455, -1490850454, (int) System.currentTimeMillis());
                int i5 = 67 / 0;
            } else {
                outside = (Boolean) dispatch(new Object[]{rectF}, 1490850455, -1490850454, (int) System.currentTimeMillis());
            }
            if (!outside) {
                // From here to the return, each field is derived from those set before it, so
                // these assignments must keep their order.
                faceCaptureController.faceRect = faceOnImage;
                faceCaptureController.faceCenter = (Matrix2) GeometryUtils2.dispatch(new Object[]{faceOnImage}, -544492941, 544492944, (int) System.currentTimeMillis());
                // The layout is built from the baseline face, the image bounds, the config and the
                // normalized face. It is then asked for a preview rect against screenRect.
                faceCaptureController.faceLayout = new FaceLayout(faceCaptureController.faceRect, faceCaptureController.imageRect, faceCaptureController.config, rectF);
                faceCaptureController.previewRect = (Rect) FaceLayout.dispatch(new Object[]{faceCaptureController.faceLayout, faceCaptureController.screenRect}, -1597752692, 1597752692, System.identityHashCode(faceCaptureController.faceLayout));
                // Expresses the preview rect relative to imageRect for the onFaceLayoutChanged
                // callback.
                RectF normalizedPreview = (RectF) GeometryUtils2.dispatch(new Object[]{faceCaptureController.previewRect, faceCaptureController.imageRect}, -884843588, 884843596, (int) System.currentTimeMillis());
                faceCaptureController.listener.onFaceLayoutChanged(faceCaptureController.previewRect, normalizedPreview);
                // updateTracking runs once for the baseline frame itself.
                dispatch(new Object[]{faceCaptureController}, -1784456290, 1784456290, System.identityHashCode(faceCaptureController));
                // lastRect comes from previewRect and a float config value.
                faceCaptureController.lastRect = (Rect) GeometryUtils2.dispatch(new Object[]{faceCaptureController.previewRect, (float) ((Double) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -1961197045, 1961197060, System.identityHashCode(faceCaptureController.config))).doubleValue()}, 209248753, -209248744, (int) System.currentTimeMillis());
                // Shifts lastRect by minus 5% of the preview height, which moves it up in y-down
                // view coordinates. A 400-pixel preview gives -20, and because the int cast
                // truncates toward zero, a 410-pixel preview also gives -20.
                faceCaptureController.lastRect.offset(0, (int) (faceCaptureController.previewRect.height() * (-0.05d)));
                Matrix2 lastCenter = (Matrix2) GeometryUtils2.dispatch(new Object[]{faceCaptureController.lastRect}, -544492941, 544492944, (int) System.currentTimeMillis());
                faceCaptureController.lastCenter = lastCenter;
                // Combines the target center with the baseline center and scales the result by a
                // config Matrix2. The same two steps are repeated on every later frame with the
                // current center.
                Matrix2 offset = (Matrix2) Matrix2.dispatch(new Object[]{lastCenter, faceCaptureController.faceCenter}, -1901619846, 1901619850, System.identityHashCode(lastCenter));
                Matrix2 scaled = (Matrix2) Matrix2.dispatch(new Object[]{offset, (Matrix2) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, 535163163, -535163163, System.identityHashCode(faceCaptureController.config))}, 1401026669, -1401026668, System.identityHashCode(offset));
                faceCaptureController.faceSize = scaled;
                faceCaptureController.targetCenter = (Matrix2) Matrix2.dispatch(new Object[]{scaled, ZERO_SCALED_POINT}, -1744867121, 1744867124, System.identityHashCode(scaled));
                Matrix2 faceSize = faceCaptureController.faceSize;
                faceCaptureController.offsetVector = (Matrix2) Matrix2.dispatch(new Object[]{faceSize, ZERO_SCALED_POINT}, 2075793713, -2075793711, System.identityHashCode(faceSize));
                // The scalar from faceSize becomes baseDistance, and its reciprocal scales
                // faceSize into scaleFactor. A zero scalar makes that reciprocal infinite, since
                // double division does not throw.
                double magnitude = faceCaptureController.baseDistance = ((Double) Matrix2.dispatch(new Object[]{faceCaptureController.faceSize}, 1893253521, -1893253516, System.identityHashCode(faceCaptureController.faceSize))).doubleValue();
                Matrix2 sizeVector = faceCaptureController.faceSize;
                faceCaptureController.scaleFactor = (Matrix2) Matrix2.dispatch(new Object[]{sizeVector, 1.0 / magnitude}, -513129156, 513129162, System.identityHashCode(sizeVector));
                // These toShortString results are discarded and change no state.
                faceCaptureController.faceRect.toShortString();
                faceCaptureController.previewRect.toShortString();
                faceCaptureController.lastRect.toShortString();
                ((RectF) Face.dispatch(new Object[]{face}, 901769751, -901769750, System.identityHashCode(face))).toShortString();
                faceCaptureController.imageRect.toShortString();
                faceCaptureController.screenRect.toShortString();
                // distance is a GeometryUtils2 value computed from a point of faceOnImage and a
                // point of lastRect, divided by the image width. A value of 72 on a 720-wide image
                // gives 0.1.
                double distance = ((Double) GeometryUtils2.dispatch(new Object[]{(Point) GeometryUtils2.dispatch(new Object[]{faceOnImage}, -906805106, 906805113, (int) System.currentTimeMillis()), (Point) GeometryUtils2.dispatch(new Object[]{faceCaptureController.lastRect}, -906805106, 906805113, (int) System.currentTimeMillis())}, 707324269, -707324269, (int) System.currentTimeMillis())).doubleValue() / faceCaptureController.imageRect.width();
                faceCaptureController.listener.onProgressUpdated(zero, distance);
                FacePath facePath = FacePath.FACE_PATH;
                int i5 = guardIndex;
                guardStep = SharedOutlines.offsetSumModulo(i5 & 0x2c, i5 | 0x2c, -1, 128);
                return facePath;
            }
            // Face on an edge: nothing is stored, so the next frame with a face tries again.
            int i5 = guardStep;
            guardIndex = ((i5 & 0x1f) + (i5 | 0x1f)) % 128;
            FacePath facePath = FacePath.NO_FACE_PATH;
            int i6 = guardIndex;
            guardStep = ((i6 ^ 0x6b) + ((i6 & 0x6b) << 1)) % 128;
            return facePath;
        }
        // A baseline exists, so this frame is measured against it.
        if (faceCaptureController.faceLayout != null) {
            int i3 = guardIndex;
            int i4 = i3 & 0x55;
            int i5 = ((i3 ^ 0x55 | i4) << 1) - ~-((i3 | 0x55) & ~i4) - 1;
            guardStep = i5 % 128;
            boolean inProgress;
            if (i5 % 2 != 0) {
                int count = faceCaptureController.frameCount;
                int total = ((Integer) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -203023092, 203023103, System.identityHashCode(faceCaptureController.config))).intValue();
                int i6 = 35 / 0;
                inProgress = count < total;
            } else {
                // Capture stops once frameCount reaches the configured total; this test uses
                // less-than, so counts past the total also stop it.
                inProgress = faceCaptureController.frameCount < ((Integer) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -203023092, 203023103, System.identityHashCode(faceCaptureController.config))).intValue();
            }
            if (!inProgress) {
                int i6 = guardStep;
                int i7 = (i6 | 0x13) << 1;
                int i8 = -(~i6 & 0x13 | i6 & ~0x13);
                int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
                guardIndex = i9 % 128;
                if (i9 % 2 == 0) {
                    faceCaptureController.listener.onProgressUpdated(one, one);
                } else {
                    faceCaptureController.listener.onProgressUpdated(one, zero);
                }
                // Both parity branches send progress 1 and differ only in the distance argument.
                FacePath facePath = FacePath.END_FACE_PATH;
                int i10 = guardStep;
                int i11 = i10 & 0x63;
                guardIndex = (((i10 | 0x63) & ~i11) + (i11 << 1)) % 128;
                return facePath;
            }
            // Progress: the current center is combined with faceCenter and scaled by the same
            // config Matrix2 as on the baseline frame. The result is projected with targetCenter
            // and offsetVector, reduced to a scalar with scaleFactor and divided by baseDistance.
            Matrix2 currentCenter = (Matrix2) GeometryUtils2.dispatch(new Object[]{faceOnImage}, -544492941, 544492944, (int) System.currentTimeMillis());
            Matrix2 offset = (Matrix2) Matrix2.dispatch(new Object[]{currentCenter, faceCaptureController.faceCenter}, -1901619846, 1901619850, System.identityHashCode(currentCenter));
            Matrix2 scaled = (Matrix2) Matrix2.dispatch(new Object[]{offset, (Matrix2) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, 535163163, -535163163, System.identityHashCode(faceCaptureController.config))}, 1401026669, -1401026668, System.identityHashCode(offset));
            Matrix2 projected = (Matrix2) Matrix2.dispatch(new Object[]{scaled, faceCaptureController.targetCenter, faceCaptureController.offsetVector}, -673101501, 673101508, System.identityHashCode(scaled));
            faceCaptureController.progress = ((Double) Matrix2.dispatch(new Object[]{projected, faceCaptureController.scaleFactor}, 527230532, -527230523, System.identityHashCode(projected))).doubleValue() / faceCaptureController.baseDistance;
            // nextStep spreads a config fraction over the frames. With a value of 0.9, frameCount
            // 2 and a total of 4, it is 0.9*2/3 = 0.6. A total of 1 divides by zero in double
            // arithmetic and gives infinity, or NaN at frame 0.
            double stepProgress = ((Double) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -327609244, 327609249, System.identityHashCode(faceCaptureController.config))).doubleValue() * faceCaptureController.frameCount;
            double nextStep = stepProgress / (((Integer) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -203023092, 203023103, System.identityHashCode(faceCaptureController.config))).intValue() - 1);
            // The 1.0d factor forces double division. Integer division would turn a 180-wide face
            // on a 200-wide lastRect into 0 instead of 0.9.
            double widthRatio = faceOnImage.width() * 1.0d / faceCaptureController.lastRect.width();
            double sizeChange = Math.abs(1.0d - widthRatio);
            // For positive widths sizeRatio is at least 1 and symmetric: 180 against a baseline of
            // 200 and 200 against 180 both give about 1.11. A zero-width face makes it infinite.
            double sizeRatio = Math.max(faceOnImage.width() * 1.0d / faceCaptureController.faceRect.width(), faceCaptureController.faceRect.width() * 1.0d / faceOnImage.width());
            double distance = ((Double) GeometryUtils2.dispatch(new Object[]{(Point) GeometryUtils2.dispatch(new Object[]{faceOnImage}, -906805106, 906805113, (int) System.currentTimeMillis()), (Point) GeometryUtils2.dispatch(new Object[]{faceCaptureController.lastRect}, -906805106, 906805113, (int) System.currentTimeMillis())}, 707324269, -707324269, (int) System.currentTimeMillis())).doubleValue() / faceCaptureController.imageRect.width();
            // The listener never sees more than about 0.9 before the end frame, where exactly 1 is
            // sent.
            double shownProgress = Math.min(faceCaptureController.progress, 0.8999999761581421d);
            faceCaptureController.listener.onProgressUpdated(shownProgress, distance);
            int currentFrame = faceCaptureController.frameCount;
            toneCheck:
            {
                // -2 - ~total equals total - 1, so this gate applies only while frameCount is
                // below total - 1.
                if (currentFrame < -2 - ~((Integer) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -203023092, 203023103, System.identityHashCode(faceCaptureController.config))).intValue()) {
                    int i6 = guardIndex;
                    int i7 = i6 & 0x2b;
                    int i8 = i7 + (i6 ^ 0x2b | i7);
                    guardStep = i8 % 128;
                    if (i8 % 2 != 0) {
                        throw null;
                    }
                    // Passing nextStep calls updateTracking and skips the distance and size gate
                    // for this frame.
                    if (faceCaptureController.progress > nextStep) {
                        dispatch(new Object[]{faceCaptureController}, -1784456290, 1784456290, System.identityHashCode(faceCaptureController));
                        int i9 = guardStep;
                        guardIndex = SharedOutlines.differenceModulo((i9 | 0x38) << 1, i9 ^ 0x38, 1, 128);
                        break toneCheck;
                    }
                }
                // Otherwise a second gate compares frameCount with a value computed from the
                // configured total and this controller's identity hash.
                int frameNow = faceCaptureController.frameCount;
                int total = ((Integer) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -203023092, 203023103, System.identityHashCode(faceCaptureController.config))).intValue();
                int identityHashCode = System.identityHashCode(faceCaptureController);
                // Obfuscated arithmetic on the configured frame total.
                int i6 = total * 46;
                int i7 = ((0xffffffd2 | i6) << 1) - (0xffffffd2 ^ i6);
                int i8 = ~total;
                int i9 = ~identityHashCode & (~identityHashCode | identityHashCode);
                int i10 = i8 & i9;
                int i11 = ~(i10 | ~i10 & (i8 | i9));
                int i12 = ~i11;
                int i13 = -(-((i12 ^ i11 | i11 & i12) * -90));
                int i14 = i7 ^ i13;
                int i15 = i8 ^ identityHashCode;
                int i16 = i8 & identityHashCode;
                int i17 = ((i7 & i13 | i14) << 1) - i14 - ~-(-(~(i15 ^ i16 | i15 & i16) * -45)) - 1;
                int i18 = ~identityHashCode;
                int i19 = ~i8 & i18 | ~i18 & i8;
                int i20 = i8 & i18;
                int i21 = i20 & i19 | i19 ^ i20;
                int i22 = ~i9;
                int i23 = ~(i9 & i22 | i22 ^ i9);
                int i24 = ~i23 & i21 | ~i21 & i23;
                int i25 = i23 & i21;
                int i26 = (i25 & i24 | i24 ^ i25) * 45;
                int i27 = ~i26 & i17 | ~i17 & i26;
                int i28 = (i26 & i17) << 1;
                // On a match, updateTracking runs only if distance is under the configured
                // maximum, sizeChange is under a config threshold and sizeRatio exceeds a config
                // minimum, tested in that order.
                if (frameNow == (i27 & i28) + (i28 | i27)) {
                    int i29 = guardStep;
                    int i30 = i29 & 0x65;
                    int i31 = -(-(i29 ^ 0x65 | i30));
                    int i32 = (i30 ^ i31) + ((i31 & i30) << 1);
                    guardIndex = i32 % 128;
                    if (i32 % 2 == 0) {
                        double maxDistance = ((Double) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -1996107598, 1996107600, System.identityHashCode(faceCaptureController.config))).doubleValue();
                        int i33 = 82 / 0;
                        if (!(distance < maxDistance)) {
                            break toneCheck;
                        }
                    } else {
                        if (!(distance < ((Double) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -1996107598, 1996107600, System.identityHashCode(faceCaptureController.config))).doubleValue())) {
                            break toneCheck;
                        }
                    }
                    int i33 = guardStep;
                    int i34 = i33 & 0x4f;
                    int i35 = i33 ^ 0x4f | i34;
                    guardIndex = ((i34 ^ i35) + ((i35 & i34) << 1)) % 128;
                    if (sizeChange < ((Double) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, 530398440, -530398426, System.identityHashCode(faceCaptureController.config))).doubleValue()) {
                        int i36 = guardStep + 33;
                        guardIndex = i36 % 128;
                        if (i36 % 2 == 0) {
                            double minRatio = ((Double) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -2131910402, 2131910418, System.identityHashCode(faceCaptureController.config))).doubleValue();
                            int i37 = 19 / 0;
                            if (!(sizeRatio > minRatio)) {
                                break toneCheck;
                            }
                        } else {
                            if (!(sizeRatio > ((Double) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -2131910402, 2131910418, System.identityHashCode(faceCaptureController.config))).doubleValue())) {
                                break toneCheck;
                            }
                        }
                        int i37 = guardIndex;
                        guardStep = (-2 - ~((i37 & 0x5e) + (i37 | 0x5e))) % 128;
                        dispatch(new Object[]{faceCaptureController}, -1784456290, 1784456290, System.identityHashCode(faceCaptureController));
                        int i38 = guardIndex;
                        guardStep = (((i38 ^ 0x17 | i38 & 0x17) << 1) - (~i38 & 0x17 | i38 & ~0x17)) % 128;
                    }
                }
            }
            // Reaching the total exactly ends capture with progress 1 and the current distance;
            // both parity branches make the same call.
            if (faceCaptureController.frameCount == ((Integer) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -203023092, 203023103, System.identityHashCode(faceCaptureController.config))).intValue()) {
                int i6 = guardStep + 23;
                guardIndex = i6 % 128;
                if (i6 % 2 == 0) {
                    faceCaptureController.listener.onProgressUpdated(one, distance);
                    return FacePath.END_FACE_PATH;
                }
                faceCaptureController.listener.onProgressUpdated(one, distance);
                return FacePath.END_FACE_PATH;
            }
            // A distance above the configured maximum returns FACE_PATH. This is the same config
            // value the distance gate above uses.
            if (distance > ((Double) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -1996107598, 1996107600, System.identityHashCode(faceCaptureController.config))).doubleValue()) {
                int i6 = guardStep;
                int i7 = i6 & 0x4d;
                int i8 = i7 + (i6 ^ 0x4d | i7);
                guardIndex = i8 % 128;
                if (i8 % 2 == 0) {
                    FacePath facePath = FacePath.NO_FACE_PATH;
                    throw null;
                }
                FacePath facePath = FacePath.FACE_PATH;
                int i9 = guardIndex;
                int i10 = i9 ^ 0x59;
                int i11 = (i9 & 0x59 | i10) << 1;
                int i12 = -i10;
                int i13 = (i11 & i12) + (i11 | i12);
                guardStep = i13 % 128;
                if (i13 % 2 != 0) {
                    throw null;
                }
                return facePath;
            }
            // Within the distance limit, width against lastRect decides: narrower gives
            // TOO_FAR_FACE_PATH, and equal or wider gives TOO_CLOSE_FACE_PATH, so a ratio of
            // exactly 1.0 counts as too close.
            if (widthRatio < 1.0d) {
                int i6 = guardStep + 115;
                guardIndex = i6 % 128;
                if (i6 % 2 == 0) {
                    FacePath facePath = FacePath.NO_FACE_PATH;
                    throw null;
                }
                FacePath facePath = FacePath.TOO_FAR_FACE_PATH;
                int i7 = guardStep;
                int i8 = (i7 & 0x12) + (i7 | 0x12) - 1;
                guardIndex = i8 % 128;
                if (i8 % 2 == 0) {
                    throw null;
                }
                return facePath;
            }
            FacePath facePath = FacePath.TOO_CLOSE_FACE_PATH;
            int i6 = guardIndex;
            int i7 = i6 & 0x67;
            int i8 = -(-(i6 | 0x67));
            int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
            guardStep = i9 % 128;
            if (i9 % 2 != 0) {
                throw null;
            }
            return facePath;
        }
        // Reached when faceRect is set but faceLayout is null.
        FacePath noFacePath = FacePath.NO_FACE_PATH;
        guardStep = (guardIndex + 41) % 128;
        return noFacePath;
    }

    /**
     * Wrapper that packs this controller, the face, the overlay rect and the normalized rect in
     * the order computeFaceState reads its objArr.
     */
    private FacePath createFacePath(Face face, Rect imageRect, RectF normalizedRect) {
        return (FacePath) dispatch(new Object[]{this, face, imageRect, normalizedRect}, -292854476, 292854484, System.identityHashCode(this));
    }

    /**
     * Uses the same routing key as the edge check in computeFaceState, where TRUE means the rect
     * is not fully inside the frame.
     */
    private static boolean isFaceValid(RectF rect) {
        return ((Boolean) dispatch(new Object[]{rect}, 1490850455, -1490850454, (int) System.currentTimeMillis())).booleanValue();
    }

    private static Object playTone(Object[] objArr) {
        // objArr holds only the controller. frameCount is rewritten first from its old value and
        // the identity hash, and the tone choice then uses the new value.
        FaceCaptureController faceCaptureController = (FaceCaptureController) objArr[0];
        int i = guardStep;
        guardIndex = ((i ^ 0x7b) + ((i & 0x7b) << 1)) % 128;
        int count = faceCaptureController.frameCount;
        int identityHashCode = System.identityHashCode(faceCaptureController);
        // Obfuscated update of the frame counter.
        int i1 = count * -463;
        int i2 = (0x1d1 ^ i1) + ((i1 & 0x1d1) << 1);
        int i3 = ~count;
        int i4 = i3 | count;
        int i5 = ~count & i4;
        int i6 = ~identityHashCode;
        int i7 = ~i6 & i5 | ~i5 & i6;
        int i8 = i5 & i6;
        int i9 = ~(i8 & i7 | i7 ^ i8);
        int i10 = ~(i3 & 1 | (i3 & ~1 | ~i3 & 1));
        int i11 = ~i10 & i9 | ~i9 & i10;
        int i12 = i9 & i10;
        int i13 = ~identityHashCode;
        int i14 = i13 & ~1 | ~i13 & 1;
        int i15 = i13 & 1;
        int i16 = (i12 & i11 | i11 ^ i12 | ~(i14 & i15 | i14 ^ i15)) * 464;
        int i17 = ((i2 | i16) << 1) - (i16 ^ i2);
        int i18 = identityHashCode & 1 | ~1 & i13;
        int i19 = identityHashCode & ~1;
        int i20 = i18 & i19 | i18 ^ i19;
        int i21 = ~count;
        int i22 = i20 & i21;
        int i23 = (i20 | i21) & ~i22;
        int i24 = (i23 & i22 | i23 ^ i22) * -464;
        int i25 = i17 & i24;
        int i26 = i25 + (i24 ^ i17 | i25);
        int i27 = i21 & i4;
        int i28 = i27 & ~1 | ~i27 & 1;
        int i29 = i27 & 1;
        int i30 = ~(i29 & i28 | i28 ^ i29);
        int i31 = i13 & 1 | i19;
        int i32 = identityHashCode & 1;
        int i33 = ~(i32 & i31 | i31 ^ i32);
        int i34 = i30 & i33;
        int i35 = -(-(((i30 | i33) & ~i34 | i34) * 464));
        int i36 = ~i35 & i26 | ~i26 & i35;
        int i37 = (i35 & i26) << 1;
        int i38 = faceCaptureController.frameCount = (i36 ^ i37) + ((i37 & i36) << 1);
        // Without a tone generator, only the counter changes.
        if (faceCaptureController.toneGenerator != null) {
            int i39 = guardIndex;
            int i40 = i39 ^ 0xd;
            guardStep = SharedOutlines.differenceModulo((i39 & 0xd | i40) << 1, ~-i40, 1, 128);
            // The call that brings frameCount to the configured total plays a different tone type
            // from the others. Every tone lasts 50 ms, the second argument of startTone.
            if (i38 == ((Integer) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -203023092, 203023103, System.identityHashCode(faceCaptureController.config))).intValue()) {
                int i41 = guardIndex;
                guardStep = (((i41 | 0x61) << 1) - (i41 ^ 0x61)) % 128;
                faceCaptureController.toneGenerator.startTone(0, 50);
                guardStep = (-2 - ~(guardIndex + 58)) % 128;
                return null;
            }
            faceCaptureController.toneGenerator.startTone(10, 50);
            System.identityHashCode(faceCaptureController);
            System.identityHashCode(faceCaptureController);
        }
        int i39 = guardStep;
        int i40 = -2 - ~((i39 ^ 0x76) + ((i39 & 0x76) << 1));
        guardIndex = i40 % 128;
        if (i40 % 2 == 0) {
            throw null;
        }
        return null;
    }

    private static Object createToneGenerator(Object[] objArr) {
        FaceCaptureController faceCaptureController = (FaceCaptureController) objArr[0];
        int i = guardStep;
        guardIndex = SharedOutlines.sumModulo(i ^ 0x60, (i & 0x60) << 1, 1, 128);
        // A generator is created only when the ConfigFlag check passes. The 100 is the top of
        // ToneGenerator's 0..100 volume range.
        if ((Boolean) ConfigFlag.dispatch(new Object[]{faceCaptureController.featureFlags}, -1983488963, 1983489004, System.identityHashCode(faceCaptureController.featureFlags))) {
            ToneGenerator toneGenerator;
            try {
                toneGenerator = new ToneGenerator(3, 100);
            } catch (Exception e) {
                // ToneGenerator's constructor throws when the audio system cannot provide a tone,
                // and the controller then runs silently with a null generator.
                return null;
            }
            int i1 = guardStep;
            guardIndex = (((i1 | 0x21) << 1) - (i1 ^ 0x21)) % 128;
            return toneGenerator;
        }
        int i1 = guardStep;
        int i2 = i1 & ~0x53 | ~i1 & 0x53;
        int i3 = -(-((i1 & 0x53) << 1));
        guardIndex = ((i2 & i3) + (i3 | i2)) % 128;
        return null;
    }

    /**
     * Called once from the constructor, after featureFlags is set.
     */
    private ToneGenerator getToneGenerator() {
        return (ToneGenerator) dispatch(new Object[]{this}, -249950389, 249950391, System.identityHashCode(this));
    }

    // Routes a call to its implementation by the given key pair.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // The first three int arguments form the key, and a mix of bitwise and multiply-add terms
        // on them gives a case number. Results 1 to 8 select an implementation, and any other
        // result falls to playTone. objArr is passed through as is, so each implementation relies
        // on its caller packing arguments in the expected order and types.
        int i4 = ~i2;
        int i5 = ~i3;
        switch ((~(i | i5 | i2) | (~(i3 | i4) | ~(~i | i4))) * 988
                + ((i | i4) * -988 + ((~(i4 | i5 | i) | ~(i | i2 | i3)) * 988 + (i2 * -987 + i * 989)))) {
            case 1:
                return isRectNormalized(objArr);
            case 2:
                return createToneGenerator(objArr);
            case 3:
                return processFace(objArr);
            // Returns the configured total from LivenessParameters, boxed as an Integer. Despite
            // the route being reached from getFrameCount, it does not read frameCount.
            case 4: {
                FaceCaptureController faceCaptureController = (FaceCaptureController) objArr[0];
                int r1 = guardStep;
                int r2 = r1 & 0x67;
                int r3 = (r1 | 0x67) & ~r2;
                int r4 = r2 << 1;
                guardIndex = (((r3 | r4) << 1) - (r3 ^ r4)) % 128;
                int intValue = ((Integer) LivenessParameters.dispatch(new Object[]{faceCaptureController.config}, -203023092, 203023103, System.identityHashCode(faceCaptureController.config))).intValue();
                guardIndex = (guardStep + 57) % 128;
                return intValue;
            }
            case 5:
                return computeScreenRect(objArr);
            // Resizes screenRect in place and leaves its left and top at 0, so later screen
            // mappings use the new size. A previewRect already computed is not recomputed here.
            case 6: {
                FaceCaptureController faceCaptureController = (FaceCaptureController) objArr[0];
                Size size = (Size) objArr[1];
                guardIndex = (guardStep + 35) % 128;
                faceCaptureController.screenRect.right = size.getWidth();
                faceCaptureController.screenRect.bottom = size.getHeight();
                guardIndex = (guardStep + 27) % 128;
                return null;
            }
            case 7:
                return updateFaceRects(objArr);
            case 8:
                return computeFaceState(objArr);
            default:
                return playTone(objArr);
        }
    }

    /**
     * Wrapper that passes this controller and the new Size to dispatch.
     */
    public final void setScreenSize(Size size) {
        dispatch(new Object[]{this, size}, -864335326, 864335332, System.identityHashCode(this));
    }

    /**
     * Unboxes the Integer that dispatch returns. processFace sends the same value to
     * onFrameProcessed as its seventh argument.
     */
    public final int getFrameCount() {
        return ((Integer) dispatch(new Object[]{this}, -1728615387, 1728615391, System.identityHashCode(this))).intValue();
    }
}
