/*
 * Maps a pair of rotation values to an Orientation, and maps an Orientation to an eight-float
 * coordinate set. Both public lookups pack their arguments into an Object array and go through
 * dispatch, whose selector arithmetic picks the private handler. The handlers cast the array
 * elements back, so each entry point must pass the element types its handler expects.
 */
package com.jallelor.sdk.core.util;

import app.error2.Orientation;

public final class OrientationMatrices {

    /**
     * These arrays are shared: matrixFor returns the same instance on each call, so writing into a
     * returned array changes what later callers get.
     */
    private static float[] portraitMatrix = new float[] {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private static float[] landscapeMatrix = new float[] {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};

    private static float[] reversePortraitMatrix = new float[] {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};

    private static float[] reverseLandscapeMatrix = new float[] {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};

    public OrientationMatrices() {
    }

    /**
     * Returns the orientation for the sum of both values, taken modulo 360.
     */
    public static Orientation pairToOrientation(Integer portrait, Integer angle) {
        return (Orientation) dispatch(new Object[]{portrait, angle}, 34030127, -34030127, (int) System.currentTimeMillis());
    }

    /**
     * Returns the coordinate set for the given orientation; unknown values fall back to the
     * reverse landscape set.
     */
    public static float[] matrixFor(Orientation orientation) {
        return (float[]) dispatch(new Object[]{orientation}, 1143879978, -1143879977, (int) System.currentTimeMillis());
    }

    /**
     * Routes to the matrix lookup when the selector arguments combine to 1, otherwise to the
     * orientation lookup.
     */
    public static Object dispatch(Object[] args, int selector, int offset, int seed) {
        int notOffset = ~offset;
        int notSeed = ~seed;
        if ((~(selector | seed) | ~(~selector | notSeed) | ~(offset | seed)) * 831
                + (~(notOffset | selector | seed) * -1662
                + ((~(notOffset | notSeed) | ~(selector | offset | seed)) * -831
                + (offset * 832 + selector * -830))) != 1) {
            return orientationForSum(args);
        }
        return matrixForOrientation(args);
    }

    private static Object orientationForSum(Object[] args) {
        Integer portrait = (Integer) args[0];
        Integer angle = (Integer) args[1];
        // For example, 270 and 180 sum to 450, and 450 % 360 is 90. A negative sum keeps its sign
        // under %, so -90 reaches fromAngle as -90. A null argument fails when it is unboxed.
        return Orientation.fromAngle((portrait.intValue() + angle.intValue()) % 360);
    }

    private static Object matrixForOrientation(Object[] args) {
        Orientation orientation = (Orientation) args[0];
        // A null orientation throws NullPointerException at the switch rather than reaching
        // default.
        switch (orientation) {
            case PORTRAIT:
                return portraitMatrix;
            case LANDSCAPE:
                return landscapeMatrix;
            case REVERSE_PORTRAIT:
                return reversePortraitMatrix;
            case REVERSE_LANDSCAPE:
                return reverseLandscapeMatrix;
            default:
                return reverseLandscapeMatrix;
        }
    }
}
