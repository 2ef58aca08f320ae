/*
 * Scores how much the four-neighbour Laplacian of a bitmap's blue channel varies over its interior
 * pixels. Every step runs through dispatch, which picks a routine from the sum of two keys: 1
 * reads a blue value, 2 computes the Laplacian from five such reads, and any other sum computes
 * the variance. measureVariance enters with sum 0, and computeVariance fills the instance's pixels
 * buffer before taking mean and variance. Every routine also updates the static phase counters.
 */
package com.jallelor.sdk.core.util;

import android.graphics.Bitmap;

public final class PixelVariance {

    /**
     * Holds one Laplacian value per interior pixel in row-major order. It starts empty, so the
     * first call allocates it, and it is reallocated only when the interior size changes.
     */
    private int[] pixels = new int[0];

    // Rolling state counters; certain parities make the call fail with a NullPointerException.
    private static int phaseA = 1;

    private static int phaseB = 0;

    /**
     * The keys sum to 1, so dispatch routes this to readBlueChannel.
     */
    private static int sampleLuma(Bitmap bmp, int x, int y) { return ((Integer) dispatch(new Object[] { bmp, x, y }, -965551439, 965551440, x)).intValue(); }
    /**
     * The keys sum to 2, so dispatch routes this to sampleNeighborhood.
     */
    private static int sampleLumaAlt(Bitmap bmp, int x, int y) { return ((Integer) dispatch(new Object[] { bmp, x, y }, 689079120, -689079118, x)).intValue(); }

    // Blue channel of the pixel at (x, y).
    private static Object readBlueChannel(Object[] args) {
        Bitmap bmp = (Bitmap) args[0];
        int x = ((Number) args[1]).intValue();
        int y = ((Number) args[2]).intValue();
        phaseB = (phaseA + 45) % 128;
        // Masking with 0xff keeps the lowest byte of the ARGB int, which is blue, giving 0 to 255.
        int blue = bmp.getPixel(x, y) & 0xff;
        int next = phaseA + 95;
        phaseB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return blue;
    }

    // Four-neighbour Laplacian of the blue channel around (x, y).
    private static Object sampleNeighborhood(Object[] args) {
        Bitmap bmp = (Bitmap) args[0];
        int x = ((Number) args[1]).intValue();
        int y = ((Number) args[2]).intValue();
        phaseA = (phaseB + 85) % 128;
        // The neighbours at x±1 and y±1 must lie inside the bitmap; computeVariance ensures this
        // by never passing an edge pixel.
        int up = ((Integer) dispatch(new Object[] { bmp, x, y - 1 }, -965551439, 965551440, x)).intValue();
        int left = ((Integer) dispatch(new Object[] { bmp, x - 1, y }, -965551439, 965551440, x - 1)).intValue();
        int center = ((Integer) dispatch(new Object[] { bmp, x, y }, -965551439, 965551440, x)).intValue();
        int right = ((Integer) dispatch(new Object[] { bmp, x + 1, y }, -965551439, 965551440, x + 1)).intValue();
        int down = ((Integer) dispatch(new Object[] { bmp, x, y + 1 }, -965551439, 965551440, x)).intValue();
        // A flat patch of 100s gives 0. A centre of 200 with four neighbours of 100 gives 400 -
        // 800 = -400.
        int result = up + left - 4 * center + right + down;
        int next = phaseA + 15;
        phaseB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    // Variance of the Laplacian over the interior pixels of the bitmap.
    private static Object computeVariance(Object[] args) {
        PixelVariance self = (PixelVariance) args[0];
        Bitmap bmp = (Bitmap) args[1];
        phaseB = (phaseA + 117) % 128;
        int h = bmp.getHeight();
        // Only interior pixels are counted, so a 10x8 bitmap gives 8 * 6 = 48.
        int count = (bmp.getWidth() - 2) * (h - 2);
        if (count != self.pixels.length) {
            int state = phaseA;
            int next = state + 121;
            phaseB = next % 128;
            if (next % 2 != 0) {
                self.pixels = new int[count];
                throw null;
            }
            self.pixels = new int[count];
            phaseB = (state + 51) % 128;
        }
        phaseA = (phaseB + 105) % 128;
        int sum = 0;
        int idx = 0;
        // Rows 1 to h-2 and columns 1 to w-2 are scanned, so idx fills the buffer row by row and
        // ends at count.
        for (int r = 1; r < bmp.getHeight() - 1; r++) {
            int state = phaseB;
            int masked = state & 0x6b;
            phaseA = android.support.v4.media.session.SharedOutlines.differenceModulo(masked, ~(state ^ 0x6b | masked), 1, 128);
            for (int c = 1; c < bmp.getWidth() - 1; c++) {
                int innerState = phaseB;
                int innerMasked = innerState & 0x4f;
                phaseA = android.support.v4.media.session.SharedOutlines.differenceModulo((innerState ^ 0x4f | innerMasked) << 1,
                        ~-((innerState | 0x4f) & ~innerMasked), 1, 128);
                // The keys sum to 2, giving the Laplacian at column c, row r.
                int lum = ((Integer) dispatch(new Object[] { bmp, c, r }, 689079120, -689079118, c)).intValue();
                sum += lum;
                self.pixels[idx] = lum;
                phaseA = (phaseB + 29) % 128;
                idx++;
            }
            phaseB = (phaseA + 63) % 128;
        }
        double n = count;
        // The mean of all buffered Laplacian values.
        double mean = sum / n;
        phaseB = (phaseA + 79) % 128;
        double s2 = 0.0d;
        int j = 0;
        while (j < count) {
            int next = phaseA + 107;
            phaseB = next % 128;
            if (next % 2 != 0) {
                double d = self.pixels[j] - mean;
                s2 %= d / d;
                j += 5;
                continue;
            }
            // Squared deviations are summed, and dividing by n below gives the population
            // variance. For values -2, 0 and 2 the mean is 0, s2 is 8 and the result is 8/3.
            double d = self.pixels[j] - mean;
            j++;
            s2 = d * d + s2;
        }
        phaseB = (phaseA + 51) % 128;
        return s2 / n;
    }

    // The sum of the first two keys selects the operation; the last argument is not used.
    public static Object dispatch(Object[] args, int p1, int p2, int p3) {
        switch (p1 + p2) {
            case 1: return readBlueChannel(args);
            case 2: return sampleNeighborhood(args);
            default: return computeVariance(args);
        }
    }

    /**
     * The keys sum to 0, selecting computeVariance. Calls on one instance share its pixels buffer,
     * and all calls share the static counters.
     */
    public final double measureVariance(Bitmap bitmap) { return ((Double) PixelVariance.dispatch(new Object[] { this, bitmap }, 183715175, -183715175, System.identityHashCode(this))).doubleValue(); }

}
