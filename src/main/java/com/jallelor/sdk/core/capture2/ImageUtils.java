/*
 * Offers three helpers: cropping a bitmap region into a gray copy, measuring the physical screen
 * area, and telling whether a face sits too near either end of a frame. Each public method packs
 * its arguments into an Object array and hands dispatch a pair of constant keys. Dispatch picks
 * the helper from those keys, and the helper unpacks the array by position, so the array order
 * must match what that helper reads.
 */
package com.jallelor.sdk.core.capture2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import com.jallelor.sdk.core.analysis.FacePath;

public final class ImageUtils {

    public static Bitmap cropGrayscale(Bitmap sourceBitmap, int cropX, int cropY, int cropWidth, int cropHeight) {
        return (Bitmap) dispatch(new Object[]{sourceBitmap, cropX, cropY, cropWidth, cropHeight},
                1195367242, -1195367241, cropX);
    }

    public static FacePath classifyPositionValues(float faceSize, float frameSize, float facePosition) {
        return (FacePath) dispatch(new Object[]{faceSize, frameSize, facePosition}, -1794822621, 1794822621,
                (int) System.currentTimeMillis());
    }

    public static double getScreenArea() {
        return ((Double) dispatch(new Object[0], -456815146, 456815148, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    /**
     * Runs one of the operations of this class, chosen by a selector computed from the three keys:
     * 1 crops to grayscale, 2 measures the screen area, anything else classifies the face position.
     */
    public static Object dispatch(Object[] args, int key, int salt, int noise) {
        int notSalt = ~salt;
        int notNoise = ~noise;
        // The expression reduces to key + salt, with noise cancelling out: k|n splits into k plus
        // ~k&n, and s into (s&~n)+(s&n), leaving -979k + 980k + s. So cropGrayscale gives
        // 1195367242 - 1195367241 = 1, getScreenArea gives 2, and classifyPositionValues gives 0,
        // which falls through to the face check.
        int selector = (~(key | notNoise) | ~(notSalt | noise)) * 979
                + ((key | noise) * -979 + (~(notSalt | notNoise) * 979 + (salt * -978 + key * 980)));
        if (selector != 1) {
            if (selector != 2) {
                return classifyFacePosition(args);
            }
            // Physical screen size in millimetres, multiplied to an area
            final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            // Pixels divided by dots per inch give inches, and times 25.4 give millimetres; for
            // example 1080 px at 420 dpi is about 2.57 in, or 65.3 mm.
            double widthMm = displayMetrics.widthPixels / displayMetrics.xdpi * 25.4;
            // Each axis uses its own density, xdpi for width and ydpi for height, so the result is
            // in square millimetres.
            double area = displayMetrics.heightPixels / displayMetrics.ydpi * 25.4 * widthMm;
            return area;
        }
        return cropToGrayscale(args);
    }

    private static Object cropToGrayscale(Object[] args) {
        Bitmap sourceBitmap = (Bitmap) args[0];
        int cropX = ((Number) args[1]).intValue();
        int cropY = ((Number) args[2]).intValue();
        int cropWidth = ((Number) args[3]).intValue();
        int cropHeight = ((Number) args[4]).intValue();
        // The size is capped by the source's full width and height, not by what remains past cropX
        // and cropY, so any part reaching beyond the source stays transparent.
        final Bitmap outputBitmap = Bitmap.
                createBitmap(Math.
                        min(cropWidth, sourceBitmap.getWidth()), Math.min(cropHeight,
                        sourceBitmap.getHeight()), Bitmap.Config.ARGB_8888);
        if (outputBitmap == null) {
            return null;
        }
        final Canvas canvas = new Canvas(outputBitmap);
        final Paint paint = new Paint();
        final float f = 0.2126f;
        final float f2 = 0.7152f;
        final float f3 = 0.0722f;
        final float[] floats = {f, f2, f3, 0.0f, 0.0f, f, f2, f3, 0.0f, 0.0f, f, f2, f3, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        final ColorMatrix colourMatrix = new ColorMatrix(floats);
        // With saturation 0 the paint turns every pixel into a gray of its luminance while keeping
        // its alpha.
        colourMatrix.setSaturation(0.0f);
        paint.setColorFilter(new ColorMatrixColorFilter(colourMatrix));
        // Shifting the source by -cropX, -cropY puts the crop's top-left corner at the output
        // origin, and the canvas drops everything outside the output bitmap.
        canvas.drawBitmap(sourceBitmap, (float) -cropX, (float) -cropY, paint);
        return outputBitmap;
    }

    /**
     * facePosition is treated as the face centre along one axis, with both sizes measured on that
     * axis. Example: face 200 and frame 1000 give halfFace 100 and freeSpace 400. At position 250
     * the ratios are 150/400 = 0.375 and 650/400 = 1.625, so the result is READY; at position 200
     * the first ratio is 0.25, giving MOVE_DOWN.
     */
    private static Object classifyFacePosition(Object[] args) {
        float faceSize = ((Number) args[0]).floatValue();
        float frameSize = ((Number) args[1]).floatValue();
        float facePosition = ((Number) args[2]).floatValue();
        final float tolerance = 0.3f;
        float halfFace = faceSize / 2.0f;
        // Room the face can move within the frame
        float freeSpace = frameSize / 2.0f - halfFace;
        // The near-end check runs first, so when both ratios fall under 0.3 the answer is
        // MOVE_DOWN. If the face fills the frame, freeSpace is zero and the ratio becomes infinite
        // or NaN, and only a negative numerator gives -Infinity and passes.
        if ((facePosition - halfFace) / freeSpace < tolerance) {
            return FacePath.MOVE_DOWN;
        }
        if ((frameSize - halfFace - facePosition) / freeSpace < tolerance) {
            return FacePath.MOVE_UP;
        }
        return FacePath.READY;
    }
}
