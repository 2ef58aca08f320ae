/*
 * Wraps an AtomicInteger so callers can add to it and read it; add and getCounter both go through
 * dispatch, which picks applyIncrement or init from the integers it is passed. Every call also
 * rewrites the two static int fields, which all instances share, so their values depend on the
 * order of calls across every counter.
 */
package com.jallelor.sdk.core.checkpoint;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * Thread-safe counter backed by an {@link AtomicInteger}.
 */
public final class AtomicCounter {
    // Opaque control-flow state.
    private static int controlState = 1;
    /**
     * Paired with controlState; each helper reads one of the two fields and writes the other,
     * reducing each result modulo 128.
     */
    private static int controlParity;
    @NotNull
    private final AtomicInteger counter = new AtomicInteger();

    /**
     * Takes the receiver at args[0] and the amount at args[1] as a Number, so callers must pass
     * that two-element layout; addAndGet keeps concurrent additions from being lost.
     */
    private static Object applyIncrement(Object[] args) {
        AtomicCounter receiver = (AtomicCounter) args[0];
        int increment = ((Number) args[1]).intValue();
        controlState = (-2
                - ~(controlParity + 34))
                % 128;
        receiver.counter.addAndGet(increment);
        int parity = controlParity;
        int low = parity & 0x59;
        int next = ((parity ^ 0x59 | low) << 1) - ((parity | 0x59) & ~low);
        controlState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Expects only the receiver at args[0] and returns its AtomicInteger field itself.
     */
    private static Object init(Object[] args) {
        AtomicCounter receiver = (AtomicCounter) args[0];
        int state = controlState;
        int low = state & 0x2f;
        int merged = state ^ 0x2f | low;
        controlParity = (((low | merged) << 1)
                - (low ^ merged)) % 128;
        AtomicInteger value = receiver.counter;
        int masked = state & 0xb;
        int next = masked - ~(state ^ 0xb | masked) - 1;
        controlParity = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * Runs the operation selected by the encoded arguments.
     */
    public static Object dispatch(Object[] args, int first, int second, int third) {
        // dispatch calls applyIncrement only when the weighted sum in the condition equals exactly
        // 1; any other result goes to init.
        int secondOnly = ~(~second | first);
        int neither = ~(first | third);
        if ((neither | secondOnly) * 658 + (secondOnly * 658 + ((~(~first | second) | secondOnly | neither) * -658 + (second * -657 + first * 659))) != 1) {
            return init(args);
        }
        return applyIncrement(args);
    }

    public final void add(int n) {
        dispatch(new Object[]{this, n}, -1045133463, 1045133464, n);
    }

    @NotNull
    public final AtomicInteger getCounter() {
        return (AtomicInteger) dispatch(new Object[]{this}, -1224081153, 1224081153, System.identityHashCode(this));
    }
}
