/*
 * A SessionActivity subclass whose getNativeBridge reports a fixed LANDSCAPE orientation held in a
 * field. The getter goes through rotate, which ignores its three integer arguments and forwards to
 * readOrientation. That helper reads the field and rewrites the two static int fields, which all
 * instances share.
 */
package com.jallelor.sdk.core.defaults;

import app.error2.Orientation;

import org.jetbrains.annotations.NotNull;

public final class LandscapeProvider extends SessionActivity {
    // Opaque control-flow state.
    private static int controlState = 1;
    private static int controlParity;
    @NotNull
    private Orientation nativeBridge = Orientation.LANDSCAPE;

    /**
     * Takes the receiver from args[0], so callers must put the instance first in the array.
     */
    private static Object readOrientation(Object[] args) {
        LandscapeProvider receiver = (LandscapeProvider) args[0];
        int state = controlParity;
        int low = state & 9;
        int doubled = (state ^ 9 | low) << 1;
        int negated = -((state | 9) & ~low);
        int next = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        controlState = next;
        Orientation value = receiver.nativeBridge;
        int flipped = next ^ 0x71;
        int shifted = (next & 0x71 | flipped) << 1;
        int negatedFlip = -flipped;
        int result = ((shifted | negatedFlip) << 1) - (negatedFlip ^ shifted);
        controlParity = result % 128;
        if (result % 2 != 0) {
            int unreachable = 77 / 0;
        }
        return value;
    }

    public static Object rotate(Object[] args, int first, int second, int third) {
        return readOrientation(args);
    }

    @Override
    @NotNull
    public final Orientation getNativeBridge() {
        return (Orientation) rotate(new Object[]{this}, 488068356, -488068356, System.identityHashCode(this));
    }
}
