/*
 * Builds lookup tables that turn the ordinal of each of four enum types into a small fixed case
 * number starting at 1, and leaves them package-private for other classes in this package to read.
 * Each table is sized to its enum's values() length when the class initializes, so any constant
 * without a case keeps the default 0. Each assignment sits in its own try block, so a constant
 * absent at run time raises NoSuchFieldError for that slot only and the remaining slots still
 * fill.
 */
package com.jallelor.sdk.core.util;

import arith.IntMath;

import app.error2.Orientation;
import app.error2.CameraFacing;
import app.error2.LineStyle;
import app.error2.NaturalStyle;

final class EnumSwitchMaps {
    /**
     * Indexed by CameraFacing ordinal: EXTERNAL gives 1, FRONT gives 2, any other constant 0.
     */
    static final int[] facingMap;
    // Scratch counters, updated as the maps are filled; they do not affect the maps.
    private static int stateFinally;
    private static int stateThrows;
    /**
     * Indexed by Orientation ordinal: LANDSCAPE 1, REVERSE_PORTRAIT 2, REVERSE_LANDSCAPE 3,
     * PORTRAIT 4.
     */
    static final int[] orientationMap;
    /**
     * Indexed by NaturalStyle ordinal, not by any event type: BLUR 1, CLEAR 2, others 0.
     */
    static final int[] captureEventMap;
    /**
     * Indexed by LineStyle ordinal: CLASSIC 1, VIBRANT 2, SHADED 3, others 0.
     */
    static final int[] styleKindMap;

    static {
        // Seeds this counter before the first update, which reads stateThrows while it still holds
        // its default 0.
        stateFinally = 1;
        // Sizing by values().length makes every ordinal present at run time a valid index, so a
        // lookup with any constant stays in range.
        facingMap = new int[CameraFacing.values().length];
        try {
            facingMap[CameraFacing.EXTERNAL.ordinal()] = 1;
            int state = stateThrows;
            // With stateThrows still 0 this is (123 << 1) - 123 = 123, so stateFinally becomes
            // 123; Java's % keeps each counter between -127 and 127.
            stateFinally = (((state ^ 0x7b | state & 0x7b) << 1) - (~state & 0x7b | state & ~0x7b)) % 128;
        } catch (NoSuchFieldError unused) {
            // Constant missing at run time: leave the slot unset.
        }
        try {
            facingMap[CameraFacing.FRONT.ordinal()] = 2;
            int state = stateFinally;
            stateThrows = (((state | 0x55) << 1) - (state ^ 0x55)) % 128;
        } catch (NoSuchFieldError unused) {
        }
        orientationMap = new int[Orientation.values().length];
        try {
            orientationMap[Orientation.LANDSCAPE.ordinal()] = 1;
            stateFinally = (stateThrows + 57) % 128;
        } catch (NoSuchFieldError unused) {
        }
        try {
            orientationMap[Orientation.REVERSE_PORTRAIT.ordinal()] = 2;
            int state = stateThrows;
            stateFinally = ((state & ~0x77 | ~state & 0x77) + ((state & 0x77) << 1)) % 128;
        } catch (NoSuchFieldError unused) {
        }
        try {
            orientationMap[Orientation.REVERSE_LANDSCAPE.ordinal()] = 3;
            int state = stateFinally;
            stateThrows = (-2 - ~((state ^ 0x52) + ((state & 0x52) << 1))) % 128;
        } catch (NoSuchFieldError unused) {
        }
        try {
            orientationMap[Orientation.PORTRAIT.ordinal()] = 4;
            int state = stateThrows;
            int mixed = state ^ 0xb;
            int doubled = (state & 0xb | mixed) << 1;
            int negated = -mixed;
            stateFinally = ((doubled & negated) + (doubled | negated)) % 128;
        } catch (NoSuchFieldError unused) {
        }
        captureEventMap = new int[NaturalStyle.values().length];
        try {
            captureEventMap[NaturalStyle.BLUR.ordinal()] = 1;
            // Both return values are discarded, so these calls change neither the table nor the
            // counters.
            System.currentTimeMillis();
            System.currentTimeMillis();
        } catch (NoSuchFieldError unused) {
        }
        try {
            captureEventMap[NaturalStyle.CLEAR.ordinal()] = 2;
            int state = stateThrows;
            stateFinally = android.support.v4.media.session.SharedOutlines.sumModulo(state & 0x40, state | 0x40, 1, 128);
        } catch (NoSuchFieldError unused) {
        }
        styleKindMap = new int[LineStyle.values().length];
        try {
            styleKindMap[LineStyle.CLASSIC.ordinal()] = 1;
            int state = stateFinally;
            stateThrows = IntMath.differenceMod((state | 0x34) << 1, state ^ 0x34, -1, 128);
        } catch (NoSuchFieldError unused) {
        }
        try {
            styleKindMap[LineStyle.VIBRANT.ordinal()] = 2;
            int state = stateFinally;
            int sum = ((state | 0x3c) << 1) - (state ^ 0x3c);
            stateThrows = (~sum + (sum << 1)) % 128;
        } catch (NoSuchFieldError unused) {
        }
        try {
            styleKindMap[LineStyle.SHADED.ordinal()] = 3;
            int state = stateFinally;
            int low = state & 0xd;
            int sum = low - ~(state ^ 0xd | low) - 1;
            stateThrows = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
        } catch (NoSuchFieldError unused) {
        }
    }
}
