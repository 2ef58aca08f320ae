/*
 * Provides static helpers for null or empty checks, choosing a non-null value, clamping ints and
 * doubles, reading the app's version name and code, posting work to the main thread, and Base64
 * encoding. Each public method packs its arguments into an Object array and calls dispatch, which
 * picks a private implementation from the sum of the selector and offset it is given. The
 * implementations also rewrite the shared static counter and sequence fields as they run, and some
 * branches test the parity of those values, so the path taken inside a call depends on earlier
 * calls. No synchronization guards that shared state.
 */
package com.jallelor.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

public final class DoubleOps {
    /**
     * Bound to the main looper when the class loads, so every runnable posted through
     * runOnMainThread runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Opaque state values that are remixed on every call.
    private static int counter = 1;
    private static int sequence = 0;

    static {
        // With counter at its initial 1, mixed is 242 - 121 - 1 = 120, so sequence starts at 120
        // and the division below is skipped.
        int state = counter;
        int mixed = ((state | 0x78) << 1) - (state ^ 0x78) - 1;
        sequence = mixed % 128;
        if (mixed % 2 != 0) {
            int unused = 93 / 0;
        }
    }

    private static Object isNullOrEmptyImpl(Object[] args) {
        // Returns FALSE only for a non-null, non-empty string; null and "" both fall through to
        // the TRUE return at the end.
        String s = (String) args[0];
        int state = sequence;
        int low = state & 0x7d;
        int high = state ^ 0x7d | low;
        int next = ((low ^ high) + ((high & low) << 1)) % 128;
        counter = next;
        if (s != null) {
            int flipped = next & ~3 | ~next & 3;
            int carry = -(-((next & 3) << 1));
            int mixed = (flipped ^ carry) + ((flipped & carry) << 1);
            sequence = mixed % 128;
            if (mixed % 2 != 0) {
                s.isEmpty();
                throw null;
            }
            if (!s.isEmpty()) {
                int current = sequence;
                int currentLow = current & 0x35;
                int currentHigh = -(-(current ^ 0x35 | currentLow));
                counter = ((currentLow & currentHigh) + (currentHigh | currentLow)) % 128;
                return Boolean.FALSE;
            }
        }
        int latest = sequence;
        int doubled = (latest ^ 0xd | latest & 0xd) << 1;
        int negated = -(~latest & 0xd | latest & ~0xd);
        int result = (doubled & negated) + (negated | doubled);
        counter = result % 128;
        if (result % 2 == 0) {
            int unused = 26 / 0;
            return Boolean.TRUE;
        }
        return Boolean.TRUE;
    }

    @SuppressWarnings("unchecked")
    public static <T> T firstNonNull(T primary, T fallback) {
        // The seed is the truncated clock, but routing ignores it: -1447588311 + 1447588318 = 7
        // reaches firstNonNullImpl.
        return (T) dispatch(new Object[]{primary, fallback}, -1447588311, 1447588318, (int) System.currentTimeMillis());
    }

    public static int clampToByteRange(int value) {
        // -1177934960 + 1177934966 = 6 selects clampChannel; value is passed only as the seed,
        // which does not affect routing.
        return ((Integer) dispatch(new Object[]{value}, -1177934960, 1177934966, value)).intValue();
    }

    private static Object clampChannel(Object[] args) {
        int input = ((Number) args[0]).intValue();

        final int min = 0;
        final int max = 255;

        int state = sequence;
        int low = state & 0x4d;
        counter = android.support.v4.media.session.SharedOutlines.differenceModulo((state | 0x4d) & ~low, ~-(-(low << 1)), 1, 128);
        // Keeps the result in 0..255, so 300 becomes 255 and -5 becomes 0.
        int result = Math.max(min, Math.min(max, input));
        int mixed = sequence + 53;
        counter = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        return result;
    }

    /** Clamps {@code value} into the range from {@code min} to {@code max}. */
    public static double clamp(double max, double min, double value) {
        // Arguments travel in the order max, min, value, and selector plus offset is 1, which
        // reaches clampDouble.
        return ((Double) dispatch(new Object[]{max, min, value}, -1200080949, 1200080950, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    private static Object clampDouble(Object[] args) {
        double max = ((Number) args[0]).doubleValue();
        double min = ((Number) args[1]).doubleValue();
        double value = ((Number) args[2]).doubleValue();
        int state = sequence;
        int low = state & 0x37;
        int high = (state | 0x37) & ~low;
        int carry = low << 1;
        int mixed = ((high | carry) << 1) - (high ^ carry);
        counter = mixed % 128;
        int parity = mixed % 2;
        // The upper bound is applied first and the lower one second, so max 10, min 0 and value 12
        // give 10; if min exceeds max, min is returned.
        double bounded = Math.min(value, max);
        if (parity == 0) {
            Math.max(min, bounded);
            throw null;
        }
        return Math.max(min, bounded);
    }

    public static void runOnMainThread(Runnable runnable) {
        // A sum of 2 selects runOnMainThreadImpl, which returns null at once while the runnable
        // runs later.
        dispatch(new Object[]{runnable}, -1671404303, 1671404305, (int) System.currentTimeMillis());
    }

    public static String encodeBase64(byte[] data) {
        // Selector and offset cancel to 0, which has no case and falls to the default
        // encodeBase64Impl.
        return (String) dispatch(new Object[]{data}, -1340571945, 1340571945, (int) System.currentTimeMillis());
    }

    private static Object firstNonNullImpl(Object[] args) {
        Object primary = args[0];
        Object fallback = args[1];
        int state = counter;
        int mixed = state + 59;
        int next = mixed % 128;
        sequence = next;
        if (mixed % 2 != 0) {
            throw null;
        }
        // A non-null primary wins; otherwise fallback is returned even when it is also null.
        if (primary != null) {
            counter = (-2 - ~((next & 0x4c) + (next | 0x4c))) % 128;
            return primary;
        }
        int low = state & 0x7b;
        int high = -(-(state | 0x7b));
        int result = (low ^ high) + ((low & high) << 1);
        sequence = result % 128;
        if (result % 2 != 0) {
            int unused = 52 / 0;
        }
        return fallback;
    }

    public static String getVersionName(Context context) {
        // A sum of 4 reaches getVersionNameImpl.
        return (String) dispatch(new Object[]{context}, 1636772292, -1636772288, (int) System.currentTimeMillis());
    }

    private static Object getVersionCodeImpl(Object[] args) {
        Context context = (Context) args[0];
        int state = counter;
        int mixed = (state & 0x15) + (state | 0x15);
        sequence = mixed % 128;
        int parity = mixed % 2;
        int versionCode;
        try {
            // Flag 1 is PackageManager.GET_ACTIVITIES and 0 asks for no extras; only versionCode
            // is read, so the parity choice does not change the value returned.
            versionCode = (parity != 0 ? context.getPackageManager().getPackageInfo(context.getPackageName(), 1)
                    : context.getPackageManager().getPackageInfo(context.getPackageName(), 0)).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found yields 0 instead of an exception.
            return 0;
        }
        int current = counter;
        int result = ((current | 0x60) << 1) - (current ^ 0x60);
        sequence = (~result + (result << 1)) % 128;
        return versionCode;
    }

    /** Returns true when {@code s} is null or empty. */
    public static boolean isNullOrEmpty(String s) {
        // A sum of 5 reaches isNullOrEmptyImpl.
        return (Boolean) dispatch(new Object[]{s}, -1351869880, 1351869885, (int) System.currentTimeMillis());
    }

    private static Object getVersionNameImpl(Object[] args) {
        Context context = (Context) args[0];

        int state = sequence;
        int mixed = ((state | 0x25) << 1) - (state ^ 0x25);
        counter = mixed % 128;
        int parity = mixed % 2;
        try {
            // As with the version code, the flag only changes what extra data is loaded; a missing
            // package yields an empty string.
            return (parity == 0 ? context.getPackageManager().getPackageInfo(context.getPackageName(), 1)
                    : context.getPackageManager().getPackageInfo(context.getPackageName(), 0)).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        // A sum of 3 reaches getVersionCodeImpl.
        return ((Integer) dispatch(new Object[]{context}, -1982298565, 1982298568, (int) System.currentTimeMillis()))
                .intValue();
    }

    private static Object runOnMainThreadImpl(Object[] args) {
        Runnable r = (Runnable) args[0];
        int state = counter;
        int low = state & 0x69;
        sequence = android.support.v4.media.session.SharedOutlines.differenceModulo((state ^ 0x69 | low) << 1, ~-((state | 0x69) & ~low), 1, 128);
        // Handler.post queues r even when the caller is already on the main thread, so it never
        // runs inline.
        mainHandler.post(r);
        counter = (sequence + 91) % 128;
        return null;
    }

    private static Object encodeBase64Impl(Object[] args) {
        byte[] data = (byte[]) args[0];
        int state = sequence;
        int low = state & 0x11;
        int high = -(-(state ^ 0x11 | low));
        counter = ((low & high) + (high | low)) % 128;
        // Flag 2 is Base64.NO_WRAP.
        String encoded = Base64.encodeToString(data, 2);
        int current = sequence;
        int currentLow = current & 0x71;
        int currentHigh = current ^ 0x71 | currentLow;
        counter = (((currentLow | currentHigh) << 1) - (currentHigh ^ currentLow)) % 128;
        return encoded;
    }

    /** Routes to an implementation chosen from the three selector values. */
    public static Object dispatch(Object[] args, int selector, int offset, int seed) {
        // The switch value is selector + offset for every seed: bit by bit, (~selector & seed |
        // offset & ~seed) - (selector | seed) + (offset & seed) equals offset - selector, so the
        // expression is 979(offset - selector) - 978·offset + 980·selector. For example, selector
        // -1351869880 and offset 1351869885 give 5, which reaches isNullOrEmptyImpl.
        switch ((~(selector | ~seed) | ~(~offset | seed)) * 979 + ((selector | seed) * -979 + ((~(~offset | ~seed)) * 979 + (offset * -978 + selector * 980)))) {
            case 1:
                return clampDouble(args);
            case 2:
                return runOnMainThreadImpl(args);
            case 3:
                return getVersionCodeImpl(args);
            case 4:
                return getVersionNameImpl(args);
            case 5:
                return isNullOrEmptyImpl(args);
            case 6:
                return clampChannel(args);
            case 7:
                return firstNonNullImpl(args);
            // Any sum outside 1..7, including the 0 from encodeBase64, lands here.
            default:
                return encodeBase64Impl(args);
        }
    }
}
