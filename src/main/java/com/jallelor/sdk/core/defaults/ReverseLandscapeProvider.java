/*
 * A SessionActivity subclass whose getNativeBridge returns a fixed REVERSE_LANDSCAPE orientation.
 * Here rotate reads the field directly, ignores its integer arguments and updates controlParity
 * twice from controlState. No code in this class writes controlState, so it stays at 1.
 */
package com.jallelor.sdk.core.defaults;

import app.error2.Orientation;

import org.jetbrains.annotations.NotNull;

public final class ReverseLandscapeProvider extends SessionActivity {
    // Opaque control-flow state.
    private static int controlState = 1;
    private static int controlParity;
    @NotNull
    private Orientation nativeBridge = Orientation.REVERSE_LANDSCAPE;

    public static Object rotate(Object[] args, int first, int second, int third) {
        ReverseLandscapeProvider receiver = (ReverseLandscapeProvider) args[0];
        int state = controlState;
        controlParity = ((state & 0x1d)
                + (state | 0x1d)) % 128;
        Orientation value = receiver.nativeBridge;
        // With controlState fixed at 1 this always yields (119 << 1) - 118 = 120, overwriting the
        // value set above.
        controlParity = (((state | 0x77) << 1)
                - (state ^ 0x77)) % 128;
        return value;
    }

    @Override
    @NotNull
    public final Orientation getNativeBridge() {
        return (Orientation) rotate(new Object[]{this}, -866661991, 866661991, System.identityHashCode(this));
    }
}
