/*
 * Builds two lookup arrays indexed by enum ordinal that turn LineStyle and FilterFactory.Type
 * constants into case numbers starting at 1, so switch statements can branch on them. Each entry
 * is set in its own try block: when a constant is absent at run time, the NoSuchFieldError is
 * swallowed and that slot stays 0. Alongside this, two counters are advanced, each computed from
 * the other, and the last step can throw during class initialization.
 */
package com.jallelor.sdk.core.render;

import app.error2.LineStyle;

final class SwitchMapHolder {
    static final int[] $SwitchMap$com$jallelor$sdk$core$style$StyleOptions$DrawingStyle;
    private static int pingCounter;
    private static int pongCounter;
    static final int[] $SwitchMap$com$jallelor$sdk$core$render$FilterChain$FilterType;

    // The counters are only mixed inside this initializer; an odd final value makes it throw.
    static {
        pingCounter = 1;
        // The length follows LineStyle.values(), so every ordinal is a valid index and no case
        // number ever equals the default 0.
        $SwitchMap$com$jallelor$sdk$core$style$StyleOptions$DrawingStyle = new int[LineStyle.values().length];
        // Each counter step sits in the same try as its map entry, so a missing enum constant also
        // skips that step and shifts every later counter value.
        try {
            $SwitchMap$com$jallelor$sdk$core$style$StyleOptions$DrawingStyle[LineStyle.SHADED.ordinal()] = 1;
            // Adds 0x57 through an identity: shared is v&k, merged is v|k, and 2(v|k) − (v^k)
            // equals v+k. pongCounter is still 0 here, so pingCounter becomes 87.
            int value = pongCounter;
            int shared = value & 0x57;
            int merged = -(-(value ^ 0x57 | shared));
            pingCounter = (((shared | merged) << 1) - (merged ^ shared)) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$jallelor$sdk$core$style$StyleOptions$DrawingStyle[LineStyle.VIBRANT.ordinal()] = 2;
            // doubled + negated is again 2(v|k) − (v^k), so from 87 this gives (87+41)%128 = 0.
            int value = pingCounter;
            int shared = value & 0x29;
            int doubled = (value ^ 0x29 | shared) << 1;
            int negated = -((value | 0x29) & ~shared);
            pongCounter = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$jallelor$sdk$core$style$StyleOptions$DrawingStyle[LineStyle.CLASSIC.ordinal()] = 3;
            int value = pongCounter;
            // toggled + carry is (v^k) + 2(v&k), which is v + 29.
            int toggled = value & ~0x1d | ~value & 0x1d;
            int carry = -(-((value & 0x1d) << 1));
            pingCounter = ((toggled ^ carry) + ((carry & toggled) << 1)) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$jallelor$sdk$core$render$FilterChain$FilterType = new int[FilterFactory.Type.values().length];
        try {
            $SwitchMap$com$jallelor$sdk$core$render$FilterChain$FilterType[FilterFactory.Type.FLASHING_LITE.ordinal()] = 1;
            int value = pingCounter;
            // sum is v+10, and ~sum + 2·sum is sum − 1, so pongCounter gets pingCounter + 9.
            int sum = (value ^ 0xa) + ((value & 0xa) << 1);
            pongCounter = (~sum + (sum << 1)) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$jallelor$sdk$core$render$FilterChain$FilterType[FilterFactory.Type.COMPOSED_LITE.ordinal()] = 2;
            int value = pongCounter;
            pingCounter = ((value ^ 3) + ((value & 3) << 1)) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$jallelor$sdk$core$render$FilterChain$FilterType[FilterFactory.Type.SOBEL_LITE.ordinal()] = 3;
            int value = pingCounter;
            pongCounter = ((value & 0x4f) + (value | 0x4f)) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$jallelor$sdk$core$render$FilterChain$FilterType[FilterFactory.Type.COLOR_ADJUSTMENT_LITE.ordinal()] = 4;
            // Reads pingCounter, so the value just stored in pongCounter is overwritten, not built
            // on.
            pongCounter = (pingCounter + 19) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$jallelor$sdk$core$render$FilterChain$FilterType[FilterFactory.Type.CROP.ordinal()] = 5;
            int value = pingCounter;
            pongCounter = android.support.v4.media.session.SharedOutlines.differenceModulo((value ^ 0x4d | value & 0x4d) << 1, ~-(~value & 0x4d | value & ~0x4d), 1, 128);
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$jallelor$sdk$core$render$FilterChain$FilterType[FilterFactory.Type.BLUR_WITH_HOVAL.ordinal()] = 6;
            int value = pongCounter;
            int toggled = value ^ 0x6b;
            int doubled = (value & 0x6b | toggled) << 1;
            int negated = -toggled;
            pingCounter = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$jallelor$sdk$core$render$FilterChain$FilterType[FilterFactory.Type.VIGNETTE.ordinal()] = 7;
            int value = pongCounter;
            pingCounter = ((value & 0x4b) + (value | 0x4b)) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$jallelor$sdk$core$render$FilterChain$FilterType[FilterFactory.Type.ROUND_CORNERS_MASK.ordinal()] = 8;
            int value = pingCounter;
            int shared = value & 0x2d;
            int merged = value ^ 0x2d | shared;
            int sum = ((shared | merged) << 1) - (merged ^ shared);
            pongCounter = sum % 128;
            // sum is v + 45, and 45 is odd, so the division by zero runs exactly when pingCounter
            // was even before this step.
            if (sum % 2 != 0) {
                int trap = 89 / 0;
            }
        } catch (NoSuchFieldError ignored) {
        }
    }
}
