/*
 * Chooses an auto-exposure target frame-rate range from what a camera reports. Each of the three
 * helpers packs its arguments into an Object array and calls dispatch, which routes getFpsRange to
 * queryDefaultFps, findRange to findRangeByUpper and pickInt to its default branch.
 * queryDefaultFps reads the camera's ranges, gets a target rate from pickInt in the same units as
 * those ranges, then gets from findRange the range whose upper bound fits that target best. Every
 * step along this path advances the two static modulo-128 counters.
 */
package com.jallelor.sdk.core.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.support.v4.media.session.SharedOutlines;
import android.util.Range;

public final class CameraFpsRanges {

    /**
     * Private counter kept in 0..127; each method rewrites it, and so does flowParity, so the two
     * are advanced in step.
     */
    private static int flowCounter = 1;

    private static int flowParity;

    /**
     * The two constants sum to 2, so dispatch runs queryDefaultFps; the timestamp argument has no
     * effect on the route.
     */
    public static Range<Integer> getFpsRange(CameraCharacteristics characteristics) {
        return (Range) dispatch(new Object[]{characteristics}, 1217276677, -1217276675, (int) System.currentTimeMillis());
    }

    /**
     * The constants sum to 1, routing to findRangeByUpper with the array and the boxed target.
     */
    private static Range<Integer> findRange(Range<Integer>[] fpsRanges, int targetFrameRate) {
        return (Range) dispatch(new Object[]{fpsRanges, Integer.valueOf(targetFrameRate)}, 256230677, -256230676, targetFrameRate);
    }

    /**
     * The constants sum to 0, which falls to dispatch's default branch.
     */
    private static int pickInt(int frameRateCap, int defaultMaxFrameRate) {
        return ((Integer) dispatch(new Object[]{Integer.valueOf(frameRateCap), Integer.valueOf(defaultMaxFrameRate)}, -238116908, 238116908, frameRateCap)).intValue();
    }

    /**
     * Scans the ranges in array order and returns the first one whose upper bound equals the
     * target exactly. Otherwise a range below the target beats one above it, and on the same side
     * the closer upper bound wins. For target 30 with uppers 60, 24, 27: 60 seeds the choice, 24
     * replaces it for being below, then 27 replaces 24 (distance 3 against 6), so 27 is returned.
     */
    private static Object findRangeByUpper(Object[] args) {
        Range[] fpsRanges = (Range[]) args[0];
        int targetFrameRate = ((Number) args[1]).intValue();
        int counter = flowCounter;
        flowParity = (counter + 77) % 128;
        int length = fpsRanges.length;
        flowParity = (counter + 25) % 128;
        // Stays null, and is returned as null, when the array is empty.
        Range<Integer> autoFps = null;
        int index = 0;
        while (index < length) {
            flowParity = (flowCounter + 7) % 128;
            Range<Integer> range = fpsRanges[index];
            if (range.getUpper().intValue() == targetFrameRate) {
                int step = flowParity + 27;
                flowCounter = step % 128;
                if (step % 2 == 0) {
                    int trap = 64 / 0;
                }
                return range;
            }
            choose: {
                // The first range seen becomes the candidate before any comparison.
                if (autoFps == null) {
                    flowCounter = (flowParity + 7) % 128;
                    flowParity = (flowCounter + 87) % 128;
                    autoFps = range;
                } else {
                    // A range above the target never replaces one below it
                    if (range.getUpper().intValue() > targetFrameRate) {
                        int step = flowParity + 57;
                        flowCounter = step % 128;
                        if (step % 2 == 0) {
                            int bestUpper = autoFps.getUpper().intValue();
                            int trap = 33 / 0;
                            if (bestUpper < targetFrameRate) {
                                break choose;
                            }
                        } else if (autoFps.getUpper().intValue() < targetFrameRate) {
                            break choose;
                        }
                    }
                    // A range below the target always replaces one above it
                    if (range.getUpper().intValue() < targetFrameRate) {
                        int parity = flowParity;
                        flowCounter = SharedOutlines.sumModulo(parity ^ 0x50, (parity & 0x50) << 1, 1, 128);
                        if (autoFps.getUpper().intValue() > targetFrameRate) {
                            flowCounter = (flowParity + 29) % 128;
                            autoFps = range;
                            break choose;
                        }
                    }
                    // Otherwise the upper bound closest to the target wins
                    if (Math.abs(targetFrameRate - range.getUpper().intValue()) < Math.abs(targetFrameRate - autoFps.getUpper().intValue())) {
                        int parity = flowParity;
                        int step = parity + 81;
                        flowCounter = step % 128;
                        if (step % 2 == 0) {
                            throw null;
                        }
                        flowCounter = (parity + 25) % 128;
                        autoFps = range;
                    }
                }
            }
            index++;
            flowParity = (flowCounter + 89) % 128;
        }
        flowParity = (flowCounter + 37) % 128;
        return autoFps;
    }

    /**
     * Requires the camera to report a non-null, non-empty range array, since index 0 is read
     * directly.
     */
    private static Object queryDefaultFps(Object[] args) {
        CameraCharacteristics characteristics = (CameraCharacteristics) args[0];
        System.currentTimeMillis();
        System.currentTimeMillis();
        Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        // The lower bound of the first range tells pickInt which unit the ranges use.
        int lowestFps = fpsRanges[0].getLower().intValue();
        int defaultFps = pickInt(lowestFps, 30);
        Range<Integer> range = findRange(fpsRanges, defaultFps);
        int step = flowParity + 75;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return range;
    }

    /**
     * The selector reduces to magic_a plus magic_b for any test_invoke, and args is laid out
     * differently for each case.
     */
    public static Object dispatch(Object[] args, int magic_a, int magic_b, int test_invoke) {
        // The selector works out to magic_a + magic_b
        int mixed = ~test_invoke | magic_a;
        int selector = (~(~magic_a | ~magic_b) | ~mixed) * 495 + (mixed * 495 + (~(magic_a | magic_b) * -495 + (magic_b * -494 + magic_a * -494)));
        switch (selector) {
            case 1:
                return findRangeByUpper(args);
            case 2:
                return queryDefaultFps(args);
            default:
                // The second argument is read, but the returned value does not depend on it.
                int frameRateCap = ((Number) args[0]).intValue();
                ((Number) args[1]).intValue();
                int parity = flowParity;
                int next = (parity + 1) % 128;
                flowCounter = next;
                // Ranges reported in thousandths of a frame per second
                if (frameRateCap > 1000) {
                    int step = parity + 11;
                    flowCounter = step % 128;
                    return Integer.valueOf(step % 2 == 0 ? 19929 : 30000);
                }
                flowParity = (next + 3) % 128;
                return Integer.valueOf(30);
        }
    }
}
