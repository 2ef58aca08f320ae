/*
 * Crops a bitmap to a window, or rotates and mirrors it by an orientation. Both routines are
 * reached through one static dispatch, which picks the routine from an arithmetic mix of key,
 * check and seed. The public methods pack their arguments into an Object array and pass fixed key
 * and check values. The internal routines step two shared static counters, flowState and flowStep,
 * modulo 128, and some branches depend on their parity.
 */
package com.jallelor.sdk.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.error2.Orientation;

public final class BitmapUtils {

    private static int flowState = 1;
    private static int flowStep;

    /**
     * Expects args to hold a Bitmap followed by four Numbers. The output size is the requested
     * width and height, each clamped to the source size: a 100x80 source with width 120 and height
     * 50 gives a 100x50 result.
     */
    private static Object cropBitmapInternal(Object[] args) {
        Bitmap bitmap = (Bitmap) args[0];
        int left = ((Number) args[1]).intValue();
        int top = ((Number) args[2]).intValue();
        int width = ((Number) args[3]).intValue();
        int height = ((Number) args[4]).intValue();
        int next = flowStep + 67;
        flowState = next % 128;
        if (next % 2 == 0) {
            Bitmap.createBitmap(Math.min(width, bitmap.getWidth()), Math.min(height, bitmap.getHeight()),
                    Bitmap.Config.ARGB_8888);
            throw null;
        }
        Bitmap cropped = Bitmap.createBitmap(Math.min(width, bitmap.getWidth()),
                Math.min(height, bitmap.getHeight()), Bitmap.Config.ARGB_8888);
        // A null result from createBitmap is passed back to the caller as null.
        if (cropped == null) {
            int check = flowStep + 73;
            flowState = check % 128;
            if (check % 2 == 0) {
                throw null;
            }
            return null;
        }
        // Drawing at (-left, -top) shifts the source so that its pixel at (left, top) lands at the
        // output's origin.
        new Canvas(cropped).drawBitmap(bitmap, -left, -top, new Paint());
        int step = flowStep;
        int both = step & 0x53;
        flowState = android.support.v4.media.session.SharedOutlines.differenceModulo((step
                | 0x53) & ~both, ~(both << 1), 1, 128);
        return cropped;
    }

    /**
     * A zero-degree orientation returns the very same bitmap instance, so callers must not assume
     * they got a copy.
     */
    private static Object applyOrientationInternal(Object[] args) {
        Bitmap bitmap = (Bitmap) args[0];
        Orientation orientation = (Orientation) args[1];
        int step = flowStep;
        flowState = (step + 63) % 128;
        if (orientation.degrees == 0) {
            int next = step + 55;
            flowState = next % 128;
            if (next % 2 == 0) {
                int failure = 28 / 0;
            }
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation.degrees);
        // The mirror is applied after the rotation and pivots on the source's centre, giving a
        // horizontal flip of the rotated image.
        matrix.postScale(-1.0f, 1.0f, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
        // With a matrix, createBitmap fits the transformed bounds, so a 90-degree turn of a 100x60
        // image yields 60x100; true turns on filtering.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        int next = flowStep + 19;
        flowState = next % 128;
        if (next % 2 == 0) {
            int failure = 53 / 0;
        }
        return rotated;
    }

    public static Bitmap applyOrientation(Bitmap bitmap, Orientation orientation) {
        // The seed is the low 32 bits of the current time in milliseconds.
        return (Bitmap) dispatch(new Object[]{bitmap, orientation}, -1284963650, 1284963650, (int) System.currentTimeMillis());
    }

    public static Bitmap cropBitmap(Bitmap bitmap, int left, int top, int width, int height) {
        // Here the seed is the left offset.
        return (Bitmap) dispatch(new Object[]{bitmap, left, top, width, height}, 1705455328, -1705455327, left);
    }

    // Selector 1 crops, any other selector applies the orientation.
    public static Object dispatch(Object[] args, int key, int check, int seed) {
        int notCheck = ~check;
        int mixed = ~(check | (~seed | key));
        if ((~(key | notCheck | seed) | mixed) * 470
                + ((~(~key | notCheck) | ~(notCheck | seed) | mixed) * -470 + ((key | check) * -470 + (check * 471 + key * 471))) != 1) {
            return applyOrientationInternal(args);
        }
        return cropBitmapInternal(args);
    }
}
