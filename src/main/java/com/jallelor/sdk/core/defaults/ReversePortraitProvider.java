/*
 * A SessionActivity subclass whose getNativeBridge returns a fixed REVERSE_PORTRAIT orientation
 * through rotate and readOrientation. rotate ignores its integer arguments, and readOrientation
 * derives controlParity from controlState before returning the field.
 */
package com.jallelor.sdk.core.defaults;

import app.error2.Orientation;

import org.jetbrains.annotations.NotNull;

public final class ReversePortraitProvider extends SessionActivity {
    // Opaque control-flow state.
    private static int controlState = 1;
    private static int controlParity;
    @NotNull
    private Orientation nativeBridge = Orientation.REVERSE_PORTRAIT;

    private static Object readOrientation(Object[] args) {
        ReversePortraitProvider receiver = (ReversePortraitProvider) args[0];
        int state = controlState;
        // No code in this class writes controlState, so it stays at 1 and the sum is (1 ^ 0x53) +
        // ((1 & 0x53) << 1) = 82 + 2 = 84, giving controlParity 84 and branch 0.
        int sum = (state ^ 0x53) + ((state & 0x53) << 1);
        controlParity = sum % 128;
        int branch = sum % 2;
        Orientation value = receiver.nativeBridge;
        if (branch != 0) {
            throw null;
        }
        return value;
    }

    public static Object rotate(Object[] args, int first, int second, int third) {
        return readOrientation(args);
    }

    @Override
    @NotNull
    public final Orientation getNativeBridge() {
        return (Orientation) rotate(new Object[]{this}, 733002332, -733002332, System.identityHashCode(this));
    }
}
