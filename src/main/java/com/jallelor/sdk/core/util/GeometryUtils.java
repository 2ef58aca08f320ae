/*
 * Sizes and places a 3:4 frame inside an area, shrinks a rectangle while keeping its proportions,
 * finds the normalized part of a container that content of another aspect ratio covers, and blends
 * two floats with a clamp near zero. Each wrapper boxes its arguments into an Object array and
 * calls dispatch, which computes a case number from three ints and runs the matching routine. Some
 * routines call dispatch again to get a frame size. Two static ints, opaqueState and
 * opaqueCounter, are read and rewritten by the routines, and some branches test their parity.
 */
package com.jallelor.sdk.core.util;

import android.graphics.RectF;
import android.util.Size;

public final class GeometryUtils {
    /**
     * Starts at 1 and is rewritten by the routines as a remainder of % 128; opaqueCounter starts
     * at 0 and is updated the same way.
     */
    private static int opaqueState = 1;
    private static int opaqueCounter;

    /**
     * The case number is a fixed bitwise-arithmetic expression of i, i2 and i3, and the wrappers
     * pass i and i2 as a matched pair. A result outside 1 to 7 runs centerCropRect, so objArr must
     * always have the layout the selected routine casts to, or a ClassCastException follows.
     */
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int notI = ~i;
        int notSeed = ~i3;
        int notI2 = ~i2;
        int iOrNotSeed = i | notSeed;
        switch ((~iOrNotSeed | (~(i2 | notI) | ~(i3 | notI2))) * 904
                + ((~(iOrNotSeed | i2) | ~(notI | notI2 | i3)) * 904
                        + ((~(notI | i3) | ~(notSeed | i2)) * -1808 + (i2 * -903 + i * 905)))) {
            case 1:
                return computeFitBounds(objArr);
            case 2:
                return computeCenterOffset(objArr);
            case 3:
                return computeFitScale(objArr);
            case 4:
                return computeBlendFactor(objArr);
            case 5: {
                // 3:4 frame at 90% of the given height
                float height = ((Number) objArr[0]).floatValue();
                int counter = opaqueCounter;
                // For height 400 the scaled height is 360 and the result is {270, 360}, width
                // first.
                float scaledHeight = height * 0.9F;
                float[] size = {0.75F * scaledHeight, scaledHeight};
                // These steps touch only the shared fields and have no effect on the returned
                // size.
                int toggled = counter ^ 0x6b;
                int doubled = (counter & 0x6b | toggled) << 1;
                int negated = -toggled;
                opaqueState = ((doubled & negated) + (negated | doubled)) % 128;
                return size;
            }
            case 6: {
                // Frame centred in a width x height area
                Object[] sizeArgs = new Object[2];
                int width = ((Number) objArr[0]).intValue();
                int height = ((Number) objArr[1]).intValue();
                float widthF = width;
                float heightF = height;
                sizeArgs[0] = widthF;
                sizeArgs[1] = heightF;
                // Recursive dispatch with the area's width and height as floats; the result is
                // read as a {width, height} frame.
                float[] frame = (float[]) dispatch(sizeArgs, -607344594, 607344597, (int) System.currentTimeMillis());
                // For a 1000 x 800 area and a frame {600, 800}, left is 200 and top is 0, which
                // gives RectF(200, 0, 800, 800).
                float left = (widthF - frame[0]) / 2.0F;
                float top = (heightF - frame[1]) / 2.0F;
                RectF rect = new RectF(left, top, frame[0] + left, frame[1] + top);
                int state = opaqueState;
                int both = state & 9;
                int mixed = state ^ 9 | both;
                opaqueCounter = ((both & mixed) + (mixed | both)) % 128;
                return rect;
            }
            case 7: {
                // 3:4 frame at 90% of the given width
                float width = ((Number) objArr[0]).floatValue();
                int state = opaqueState;
                float scaledWidth = width * 0.9F;
                // The height is the width divided by 0.75, so width 400 gives {360, 480}.
                float[] size = {scaledWidth, scaledWidth / 0.75F};
                int next = state + 56;
                opaqueCounter = (~next + (next << 1)) % 128;
                return size;
            }
            default:
                return centerCropRect(objArr);
        }
    }

    /**
     * Keeps the argument order stop, factor, start, and unboxes the Float that the selected
     * routine returns.
     */
    public static float lerp(float stop, float factor, float start) {
        return ((Float) dispatch(new Object[]{Float.valueOf(stop), Float.valueOf(factor), Float.valueOf(start)},
                -530740887, 530740891, (int) System.currentTimeMillis())).floatValue();
    }

    /**
     * Returns a frame size for a width x height area by asking dispatch for either a width-based
     * or a height-based size.
     */
    private static Object computeFitScale(Object[] objArr) {
        float width = ((Number) objArr[0]).floatValue();
        float height = ((Number) objArr[1]).floatValue();
        int state = opaqueState;
        int both = state & 0x73;
        int next = ((state | 0x73) & ~both) - ~-(-(both << 1)) - 1;
        int counter = next % 128;
        opaqueCounter = counter;
        // Areas narrower than 3:4 are fitted to the width, others to the height
        if (next % 2 != 0 ? 0.75F > width / height : 0.75F > width / height) {
            counter += 65;
            opaqueState = counter % 128;
            float[] size = (float[]) dispatch(new Object[]{Float.valueOf(width)}, 752280833, -752280826,
                    (int) System.currentTimeMillis());
            int current = opaqueCounter;
            int sum = (current & 0x16) + (current | 0x16) - 1;
            opaqueState = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return size;
        }
        float[] size = (float[]) dispatch(new Object[]{Float.valueOf(height)}, 1924051861, -1924051856,
                (int) System.currentTimeMillis());
        int current = opaqueCounter;
        int masked = current & 0x15;
        opaqueState = (((current | 0x15) & ~masked) + (masked << 1)) % 128;
        return size;
    }

    /**
     * Moves top and bottom in by verticalInset and narrows the width by the same factor as the
     * height, keeping the rectangle centred. For a 400 x 300 rectangle with inset 30, the factor
     * is 240/300 = 0.8, the width becomes 320, and the horizontal inset is 40. A zero height makes
     * the factor NaN.
     */
    private static Object centerCropRect(Object[] objArr) {
        RectF rectF = (RectF) objArr[0];
        float verticalInset = ((Number) objArr[1]).floatValue();
        float height = rectF.height();
        float width = rectF.width() * ((height - verticalInset * 2.0F) / height);
        float horizontalInset = (rectF.width() - width) / 2.0F;
        RectF rectF2 = new RectF(rectF.left + horizontalInset, rectF.top + verticalInset,
                rectF.right - horizontalInset, rectF.bottom - verticalInset);
        int counter = opaqueCounter;
        int mixed = counter & ~0x1f | ~counter & 0x1f;
        int carry = -(-((counter & 0x1f) << 1));
        int next = ((mixed | carry) << 1) - (carry ^ mixed);
        opaqueState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return rectF2;
    }

    /**
     * Returns a two-value range for fitting content inside a container: {0, 1} when the container
     * is not wider than the content, otherwise the covered fraction of the container width.
     */
    private static Object computeFitBounds(Object[] objArr) {
        Size containerSize = (Size) objArr[0];
        Size contentSize = (Size) objArr[1];
        int state = opaqueState;
        int both = state & 0x33;
        int mixed = state ^ 0x33 | both;
        int next = (both & mixed) + (mixed | both);
        opaqueCounter = next % 128;
        float[] fArr;
        computed: {
            float contentAspect;
            if (next % 2 != 0) {
                fArr = new float[4];
                float containerAspect = (float) containerSize.getWidth() + containerSize.getHeight();
                contentAspect = (float) contentSize.getWidth() * contentSize.getHeight();
                if (!(containerAspect > contentAspect)) {
                    fArr[0] = 0.0F;
                    fArr[1] = 1.0F;
                    opaqueCounter = (opaqueState + 93) % 128;
                    break computed;
                }
            } else {
                fArr = new float[2];
                // Width-to-height ratios as floats; the cast comes before the division, so integer
                // truncation is avoided.
                float containerAspect = (float) containerSize.getWidth() / containerSize.getHeight();
                contentAspect = (float) contentSize.getWidth() / contentSize.getHeight();
                if (!(containerAspect > contentAspect)) {
                    fArr[0] = 0.0F;
                    fArr[1] = 1.0F;
                    opaqueCounter = (opaqueState + 93) % 128;
                    break computed;
                }
            }
            int counter = opaqueCounter;
            int masked = counter & 0x75;
            int rest = (counter | 0x75) & ~masked;
            int carry = -(-(masked << 1));
            int step = (rest & carry) + (rest | carry);
            opaqueState = step % 128;
            if (step % 2 == 0) {
                float scaledWidth = containerSize.getHeight() % contentAspect;
                float offset = (scaledWidth - 0.0F) * (containerSize.getWidth() - 0.0F);
                fArr[0] = containerSize.getWidth() + offset;
                fArr[1] = (scaledWidth - offset) % containerSize.getWidth();
            } else {
                // Horizontal range of the container width covered by the content, left and right
                float scaledWidth = containerSize.getHeight() * contentAspect;
                // For a 1600 x 900 container and 4:3 content, scaledWidth is 1200 and left is 200,
                // so the result is {0.125, 0.875}.
                float left = containerSize.getWidth() / 2.0F - scaledWidth / 2.0F;
                fArr[0] = left / containerSize.getWidth();
                fArr[1] = (scaledWidth + left) / containerSize.getWidth();
            }
        }
        int last = opaqueState + 111;
        opaqueCounter = last % 128;
        if (last % 2 != 0) {
            int trap = 49 / 0;
        }
        return fArr;
    }

    /**
     * Counterpart of computeFitBounds for the vertical axis: {1, 0} when the container is wider
     * than the content, otherwise the covered fraction of the container height, with the larger
     * value first.
     */
    private static Object computeCenterOffset(Object[] objArr) {
        Size containerSize = (Size) objArr[0];
        Size contentSize = (Size) objArr[1];
        int state = opaqueState;
        opaqueCounter = android.support.v4.media.session.SharedOutlines.differenceModulo(state & ~0x59 | ~state & 0x59,
                ~-(-((state & 0x59) << 1)), 1, 128);
        float[] fArr = new float[2];
        // Both ratios are float divisions, so a zero height gives Infinity or NaN instead of
        // throwing.
        float containerAspect = (float) containerSize.getWidth() / containerSize.getHeight();
        float contentAspect = (float) contentSize.getWidth() / contentSize.getHeight();
        int next;
        if (containerAspect > contentAspect) {
            int counter = opaqueCounter;
            int mixed = (((counter | 0x6b) << 1) - (counter ^ 0x6b)) % 128;
            opaqueState = mixed;
            fArr[0] = 1.0F;
            fArr[1] = 0.0F;
            int both = mixed & 0x6b;
            next = ((mixed ^ 0x6b | both) << 1) - (~both & (mixed | 0x6b));
        } else {
            // Vertical range of the container height covered by the content, bottom first
            float scaledHeight = containerSize.getWidth() / contentAspect;
            // For a 900 x 1600 container and 3:4 content, scaledHeight is 1200 and top is 200,
            // which gives {0.875, 0.125}.
            float top = containerSize.getHeight() / 2.0F - scaledHeight / 2.0F;
            fArr[0] = (scaledHeight + top) / containerSize.getHeight();
            fArr[1] = top / containerSize.getHeight();
            int current = opaqueState;
            int both = current & 0x59;
            next = ((current | 0x59) & ~both) + (both << 1);
        }
        opaqueCounter = next % 128;
        int current = opaqueState;
        int toggled = current ^ 0x23;
        int doubled = (current & 0x23 | toggled) << 1;
        int negated = -toggled;
        int last = (doubled & negated) + (doubled | negated);
        opaqueCounter = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
        return fArr;
    }

    /**
     * Linear blend start + (stop - start) * factor, written as stop*factor + start - start*factor.
     * Factor 0 gives start and factor 1 gives stop. For stop 10, factor 0.25 and start 2, it gives
     * 2.5 + 2 - 0.5 = 4.
     */
    private static Object computeBlendFactor(Object[] objArr) {
        float stop = ((Number) objArr[0]).floatValue();
        float factor = ((Number) objArr[1]).floatValue();
        float start = ((Number) objArr[2]).floatValue();
        int state = opaqueState;
        opaqueCounter = ((state & 0xf) + (state | 0xf)) % 128;
        float blended = stop * factor + start - start * factor;
        // Results below this threshold are clamped to zero
        if (blended < 0.0001F) {
            int both = state & 0x47;
            int mixed = -(-(state ^ 0x47 | both));
            int counter = ((both ^ mixed) + ((both & mixed) << 1)) % 128;
            opaqueCounter = counter;
            int toggled = counter ^ 0x3b;
            int doubled = (counter & 0x3b | toggled) << 1;
            int negated = -toggled;
            int next = (doubled & negated) + (negated | doubled);
            opaqueState = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return 0.0F;
        }
        // Updated only on the unclamped path; the clamped path writes both fields from the shared
        // value read at the start.
        opaqueCounter = ((state & 0x49) + (state | 0x49)) % 128;
        return blended;
    }

    private static float[] scaleFactors(float width) {
        // Uses the same i and i2 pair as the width-based size request in computeFitScale.
        return ((float[]) dispatch(new Object[]{Float.valueOf(width)}, 752280833, -752280826, (int) System.currentTimeMillis()));
    }

    private static float[] scaleAndOffset(float width, float height) {
        // Uses the same pair as the recursive call in the centred-frame case, so it returns a
        // {width, height} frame.
        return ((float[]) dispatch(new Object[]{Float.valueOf(width), Float.valueOf(height)}, -607344594, 607344597, (int) System.currentTimeMillis()));
    }

    public static RectF createRect(int width, int height) {
        // Unlike the other wrappers, passes width itself as i3 instead of the clock value.
        return ((RectF) dispatch(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, 1471397335, -1471397329, width));
    }

    public static RectF insetRect(RectF rectF, float verticalInset) {
        // The rectangle comes first and the inset second, matching the casts in centerCropRect.
        return ((RectF) dispatch(new Object[]{rectF, Float.valueOf(verticalInset)}, -213005588, 213005588, (int) System.currentTimeMillis()));
    }

    public static float[] computeFitFactors(Size size, Size size2) {
        // The container size comes first and the content size second; the routines that read two
        // Sizes take them in this order.
        return ((float[]) dispatch(new Object[]{size, size2}, -1687605335, 1687605337, (int) System.currentTimeMillis()));
    }

    public static float[] computeFillFactors(Size size, Size size2) {
        return ((float[]) dispatch(new Object[]{size, size2}, -1077989914, 1077989915, (int) System.currentTimeMillis()));
    }

    private static float[] offsetFactors(float height) {
        // Uses the same pair as the height-based size request in computeFitScale.
        return ((float[]) dispatch(new Object[]{Float.valueOf(height)}, 1924051861, -1924051856, (int) System.currentTimeMillis()));
    }
}
