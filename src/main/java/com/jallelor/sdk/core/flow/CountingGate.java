/*
 * Tracks how many times a gate has been acquired against a capacity fixed at construction. acquire
 * atomically increments the shared AtomicInteger, and isFull compares it with capacity. Both
 * public methods route through dispatch with fixed keys and the identity hash. Nothing here
 * decrements the count, so once full it stays full for the gate's lifetime.
 */
package com.jallelor.sdk.core.flow;

import android.support.v4.media.session.SharedOutlines;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class CountingGate {

    // Scratch state for the opaque branch predicates.
    private static int primaryState = 1;
    private static int secondaryState;
    private final int capacity;
    @NotNull
    private final AtomicInteger count;

    /**
     * The capacity is stored as given with no range check; with capacity 0 the initial count of 0
     * already meets the full test.
     */
    public CountingGate(int i) {
        this.capacity = i;
        this.count = new AtomicInteger();
    }

    private static Object incrementCount(Object[] objArr) {
        CountingGate countingGate = (CountingGate) objArr[0];
        int i = secondaryState;
        int i1 = (i ^ 0x3d) + ((i & 0x3d) << 1);
        primaryState = i1 % 128;
        if (i1 % 2 == 0) {
            countingGate.count.incrementAndGet();
            throw null;
        }
        // incrementAndGet is atomic, so concurrent acquire calls each add exactly one.
        countingGate.count.incrementAndGet();
        return null;
    }

    private static Object checkFull(Object[] objArr) {
        CountingGate countingGate = (CountingGate) objArr[0];
        int i = primaryState;
        int i1 = i | 5;
        secondaryState = SharedOutlines.differenceModulo(i1 << 1,
                ~-(~(i & 5) & i1), 1, 128);
        // Compares with >=, so for capacity 3 the third acquire makes this branch taken, while
        // after two acquires control falls through to return FALSE.
        if (countingGate.count.get() >= countingGate.capacity) {
            int i2 = primaryState;
            int i3 = -2 - ~(i2 + 86);
            secondaryState = i3 % 128;
            boolean z;
            // In this branch the returned Boolean is taken from the parity of i3, computed from
            // primaryState.
            if (i3 % 2 != 0) {
                z = false;
            } else {
                z = true;
            }
            int i4 = i2 & 0x51;
            int i5 = ((i2 | 0x51) & ~i4) + (i4 << 1);
            secondaryState = i5 % 128;
            if (i5 % 2 != 0) {
                int i6 = 56 / 0;
                return z;
            }
            return z;
        }
        int i2 = secondaryState;
        int i3 = ((i2 | 0x68) << 1) - (i2 ^ 0x68);
        primaryState = (~i3 + (i3 << 1)) % 128;
        return Boolean.FALSE;
    }

    // Selects the operation encoded in the key arguments.
    public static Object dispatch(Object[] objArr, int i, int i1, int i2) {
        int i3 = ~i;
        int i4 = ~i1;
        // A selector of exactly 1 increments the count; every other value checks fullness.
        if (~(i4 | i3 | i2) * 566 + (~(i | i4) * 566 + ((~(i3 | i1) | ~(i3 | i2)) * -566 + (i1 * -565 + i * 567))) != 1) {
            return checkFull(objArr);
        }
        return incrementCount(objArr);
    }

    /**
     * The result is unboxed as a Boolean, so the keys must reach the checkFull branch.
     */
    public final boolean isFull() {
        return ((Boolean) dispatch(new Object[]{this}, -1291033828, 1291033828, System.identityHashCode(this))).booleanValue();
    }

    public final void acquire() {
        dispatch(new Object[]{this}, -568427899, 568427900, System.identityHashCode(this));
    }
}
