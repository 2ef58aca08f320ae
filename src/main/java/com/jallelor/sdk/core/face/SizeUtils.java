/*
 * Returns the smaller of two ints, which FaceCropper uses as the bitmap's shorter side.
 */
package com.jallelor.sdk.core.face;

public interface SizeUtils {
    static int minDimension(int sp, int i) {
        return Math.min(sp, i);
    }
}
