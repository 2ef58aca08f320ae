/*
 * Finds at most one face in a bitmap with Android's FaceDetector, and turns its eye distance and
 * eye midpoint into a square face box and a size relative to the bitmap's shorter side. It passes
 * the result through a FaceAnalysis for smoothing across calls, and any frame without a usable
 * face resets that analysis and yields null.
 */
package com.jallelor.sdk.core.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.jallelor.sdk.core.face2.Face;
import com.jallelor.sdk.core.logging.LogUtil;

public class FaceCropper implements SizeUtils {

    private final static String TAG = "\uD83D\uDC71 for";


    private final FaceAnalysis analysis = new FaceAnalysis();
    private FaceDetector detector;

    public final Face cropFace(Bitmap bitmap) {
        // The detector is created once, sized from the first bitmap, so later bitmaps are expected
        // to share that width and height.
        if (detector == null) {
            detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
        }
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        // Android's FaceDetector works on RGB_565 bitmaps, hence the copy.
        Bitmap bmp = bitmap.copy(Bitmap.Config.RGB_565, false);
        detector.findFaces(bmp, faces);
        FaceDetector.Face biggestFace = faces[0];
        if (biggestFace == null) {
            analysis.reset();
            return null;
        }
        if (biggestFace.eyesDistance() <= 1e-06F) {
            analysis.reset();
            return null;
        }
        int size = SizeUtils.minDimension(bitmap.getWidth(), bitmap.getHeight());
        // Example: eyes 50 px apart in a 640x480 bitmap give 50 / 480 * 2.4 = 0.25.
        double relativeFaceSize = faces[0].eyesDistance() / size * 2.4;

        if (relativeFaceSize < 0.0) {
            LogUtil.dispatch(new Object[]{TAG, "Negative face size (normalisationFactor=" + size + ", bitmap size[" + bitmap.getWidth() + "," + bitmap.getHeight() + "])"},
                    -627895517, 627895517, (int) System.currentTimeMillis());
            analysis.reset();
            return null;
        }

        float sideLength = (float) (faces[0].eyesDistance() * 2.4);
        PointF eyesMidPoint = new PointF();
        faces[0].getMidPoint(eyesMidPoint);
        RectF detectedRectF = new RectF();
        // With sideLength 120 (50 * 2.4) and midpoint (320, 240), the box is left 260, top 180,
        // right 380, bottom 300.
        detectedRectF.left = eyesMidPoint.x - sideLength / 2.0f;
        detectedRectF.top = eyesMidPoint.y - sideLength / 2.0f;
        detectedRectF.right = eyesMidPoint.x + sideLength / 2.0f;
        detectedRectF.bottom = eyesMidPoint.y + sideLength / 2.0f;

        return analysis.apply(new Face(relativeFaceSize, detectedRectF));
    }


    // Static entry point: arguments are {cropper, bitmap}; the numeric parameters are not used here
    public static Object dispatch(Object[] $constructorArgs, int $methodID, int $callerID, int $status) {
        return ((FaceCropper) $constructorArgs[0]).cropFace((Bitmap) $constructorArgs[1]);
    }
}
