/*
 * Builds a 256-bin histogram of one bitmap's blue channel and answers percentile queries on it.
 * The constructor fills the counts once. binFor then walks them cumulatively through dispatch,
 * which ignores its keys and always runs the percentile search.
 */
package com.jallelor.sdk.core.capture2;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class PixelHistogram {
    private final int[] histogram = new int[256];
    private final int pixelCount;

    public PixelHistogram(Bitmap bitmap) {
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();
        int total  = width * height;

        int[] pixels = new int[total];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        for (int i = 0; i < total; i++) {
            int  c         = pixels[i];
            // Only blue is counted, and for a gray pixel that equals its gray level. Color.blue
            // yields 0 to 255, so the bin index is always in range.
            int  bin       = Color.blue(c);

            // Incremente compteur
            int updatedCount = histogram[bin] + 1;
            histogram[bin] = updatedCount;
        }

        this.pixelCount = total;
    }

    public final int binFor(double percentile) {
        return ((Integer) dispatch(new Object[]{this, percentile}, -1285265958, 1285265958, System.identityHashCode(this))).intValue();
    }

    public static Object dispatch(Object[] objArr, int key, int salt, int noise) {
        return findPercentileIndex(objArr);
    }

    // Returns the first bin at which the cumulative count exceeds the given fraction of all pixels, or -1
    private static Object findPercentileIndex(Object[] objArr) {
        // percentile is a fraction of all pixels, truncated toward zero. Example: 100 pixels and
        // 0.5 give 50, so the answer is the first bin whose running total reaches 51. A fraction
        // of 1 or more, or an empty bitmap, is never exceeded, and the result is -1.
        int fractionOfPixelCount = (int) (((Number) objArr[1]).doubleValue() * ((PixelHistogram) objArr[0]).pixelCount);
        int bin = 0;
        int cumulative = 0;
        while (bin < ((PixelHistogram) objArr[0]).histogram.length) {
            cumulative = ((PixelHistogram) objArr[0]).histogram[bin] + (cumulative);
            if (cumulative > fractionOfPixelCount) {
                return Integer.valueOf(bin);
            }
            bin++;
        }
        return -1;
    }
}
