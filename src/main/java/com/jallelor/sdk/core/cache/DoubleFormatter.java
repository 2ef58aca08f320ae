/*
 * Formats a Double either as a three-decimal string in the default locale or as a "T"/"F" flag
 * telling whether it lies near 1.0. Each public method wraps its value in a one-element array and
 * hands it to dispatch, whose integer keys pick the worker. The workers also rewrite two shared
 * static counters with no locking, so concurrent calls interleave those updates.
 */
package com.jallelor.sdk.core.cache;

import java.util.Locale;

public final class DoubleFormatter {
    // Obfuscation counters; their parity drives opaque branches.
    private static int tokenPrimary = 1;
    private static int tokenSecondary = 0;

    // Selects the operation from the keys; the key expression reduces to a + b.
    public static Object dispatch(Object[] args, int a, int b, int c) {
        int i3 = ~a;
        int i4 = ~b;
        int i5 = i3 | i4;
        int i6 = ~c;
        int i7 = a | i6;
        if ((~i7 | ~(b | i6) | ~(i5 | c)) * 568 + ((~(i3 | c) | ~(i4 | c) | ~(i7 | b)) * -568
                + ((~i5 | ~(i3 | i6) | ~(i4 | i6)) * -1136 + (b * 569 + a * 569))) != 1) {
            return nearOneFlagOrDefault(args);
        }
        return formatThreeDecimalsOrDefault(args);
    }

    public static String nearOneFlag(Double value) {
        // The cast holds because the flag worker returns only the strings "T" or "F".
        return (String) dispatch(new Object[]{value}, -1185694598, 1185694598, (int) System.currentTimeMillis());
    }

    private static Object formatThreeDecimalsOrDefault(Object[] args) {
        Double value = (Double) args[0];
        int i = tokenSecondary;
        int i1 = i & 0xf;
        int i2 = -(-(i ^ 0xf | i1));
        int i3 = (i1 & i2) + (i2 | i1);
        tokenPrimary = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        // A null input is formatted as -1.0, so the caller gets "-1.000" (with a dot-separator
        // locale) instead of an exception.
        if (value == null) {
            value = Double.valueOf(-1.0d);
            tokenSecondary = (tokenPrimary + 11) % 128;
        }
        // The device's default locale sets the decimal separator: 2.5 becomes "2.500" in an
        // English locale but "2,500" in a German one.
        String formatted = String.format(Locale.getDefault(), "%.3f", value);
        int i4 = tokenSecondary;
        int i5 = ((i4 | 0x68) << 1) - (i4 ^ 0x68) - 1;
        tokenPrimary = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return formatted;
    }

    // Returns "T" when the value is within 0.1 of 1.0, otherwise "F"; null counts as 0.0.
    private static Object nearOneFlagOrDefault(Object[] args) {
        Number value = (Double) args[0];
        int i = tokenPrimary;
        int i1 = (i ^ 9 | i & 9) << 1;
        int i2 = -(~i & 9 | i & ~9);
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        tokenSecondary = i3 % 128;
        l1: {
            if (i3 % 2 != 0) {
                int crash = 57 / 0;
                if (value != null) {
                    break l1;
                }
            } else if (value != null) {
                break l1;
            }
            // Reaching this point means the input was null; with 0.0 the distance from 1.0 is 1.0,
            // so a null input yields "F".
            value = 0.0;
            int i4 = tokenPrimary;
            int i5 = i4 ^ 0x4d;
            int i6 = (i4 & 0x4d | i5) << 1;
            int i7 = -i5;
            tokenSecondary = ((i6 & i7) + (i6 | i7)) % 128;
        }
        // The comparison is strict: 1.05 gives a distance of about 0.05 and returns "T", while
        // 0.85 gives about 0.15 and returns "F".
        if (Math.abs(value.doubleValue() - 1.0d) < 0.1d) {
            int i4 = tokenSecondary;
            int i5 = (i4 | 0x77) << 1;
            int i6 = -(~i4 & 0x77 | i4 & ~0x77);
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            int i8 = i7 % 128;
            tokenPrimary = i8;
            if (i7 % 2 == 0) {
                int crash = 81 / 0;
            }
            int i9 = i8 & 0x37;
            int i10 = -(-(i8 | 0x37));
            tokenSecondary = ((i9 & i10) + (i10 | i9)) % 128;
            return "T";
        }
        int i4 = tokenPrimary;
        int i5 = i4 ^ 0x17;
        int i6 = (i4 & 0x17) << 1;
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        tokenSecondary = i7 % 128;
        if (i7 % 2 != 0) {
            throw null;
        }
        return "F";
    }

    /**
     * Same path as nearOneFlag, but the keys sum to 1, so the formatting worker runs and its
     * String is returned.
     */
    public static String formatThreeDecimals(Double value) {
        return (String) dispatch(new Object[]{value}, 1118516583, -1118516582, (int) System.currentTimeMillis());
    }
}
