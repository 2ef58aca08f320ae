/*
 * Holds two int fields, value and counter, and exposes a ratio, two read-then-advance operations
 * and a non-zero check. Each public method wraps this object in a one-element array and calls
 * dispatch with two fixed keys plus its identity hash. Dispatch folds those ints into a selector
 * and routes to one operation. The static primaryState and secondaryState are shared by every
 * instance and rewritten on each call, and their parity picks between branches inside an
 * operation.
 */
package com.jallelor.sdk.core.checkpoint;

public final class Counter {

    // Scratch state for the opaque branch predicates.
    private static int primaryState = 1;
    private static int secondaryState;
    /**
     * Read by the ratio branch as the first operand and advanced by selector 3.
     */
    private int value;
    /**
     * Advanced by incrementCounter and tested against zero by checkEnabled.
     */
    private int counter;

    // Returns the current counter and advances it.
    private static Object incrementCounter(Object[] objArr) {
        // objArr[0] must be a Counter, or the cast throws ClassCastException.
        Counter target = (Counter) objArr[0];
        int i = secondaryState;
        int i1 = ((i | 0x15) << 1) - (i ^ 0x15);
        primaryState = i1 % 128;
        int count;
        // The value returned is the one read before any write, so the caller sees the pre-update
        // count.
        if (i1 % 2 == 0) {
            count = target.counter;
            target.counter = count;
        } else {
            count = target.counter;
            target.counter = count + 1;
        }
        i += 21;
        primaryState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return count;
    }

    /**
     * Reports only whether counter is non-zero, boxed as a Boolean; value is not consulted.
     */
    private static Object checkEnabled(Object[] objArr) {
        Counter target = (Counter) objArr[0];
        int i = primaryState;
        secondaryState = (i + 91) % 128;
        if (target.counter != 0) {
            i += 86;
            int i1 = ~i + (i << 1);
            secondaryState = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            return Boolean.TRUE;
        }
        int i1 = i & 5;
        int i2 = (i ^ 5 | i1) << 1;
        int i3 = -((i | 5) & ~i1);
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        secondaryState = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    // Selects the operation encoded in the key arguments.
    public static Object dispatch(Object[] objArr, int i, int i1, int i2) {
        int i3 = ~i;
        int i4 = ~i1;
        int i5 = i3 | i4;
        int i6 = ~i2;
        int i7 = (~(i | i4 | i2) | (~(i1 | i3) | ~(i6 | i3))) * 497
                + ((~(i5 | i2) | ~(i4 | i6 | i)) * 497 + (~i5 * 497 + (i1 * -496 + i * -496)));
        // A selector of 1 yields a float from value and counter, 2 calls incrementCounter and 3
        // returns value before a possible increment. Any other result falls through to
        // checkEnabled.
        if (i7 != 1) {
            if (i7 != 2) {
                if (i7 != 3) {
                    return checkEnabled(objArr);
                }
                Counter target = (Counter) objArr[0];
                int i8 = primaryState;
                int i9 = i8 & 0x15;
                int i10 = (i8 ^ 0x15 | i9) << 1;
                int i11 = -((i8 | 0x15) & ~i9);
                int i12 = (i10 & i11) + (i11 | i10);
                secondaryState = i12 % 128;
                int i13 = i12 % 2;
                int i14 = target.value;
                if (i13 != 0) {
                    target.value = i14;
                } else {
                    // This expression equals i14 + 1, since (a | b) doubled minus (a ^ b) is a +
                    // b; for example, a value of 4 is stored back as 5 while 4 is returned.
                    int i15 = i14 & 1;
                    target.value = ((i14 ^ 1 | i15) << 1) - (~i15 & (i14 | 1));
                }
                return i14;
            }
            return incrementCounter(objArr);
        }
        Counter target = (Counter) objArr[0];
        int i8 = primaryState;
        int i9 = i8 ^ 0x39;
        int i10 = -(-((i8 & 0x39) << 1));
        int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
        secondaryState = i11 % 128;
        int i12 = i11 % 2;
        float f = target.value;
        float f1 = target.counter;
        // Both operands are floats, so a zero counter never throws here: 3 / 0 gives Infinity and
        // 0 / 0 gives NaN.
        float f2 = i12 != 0 ? f + f1 : f / f1;
        System.identityHashCode(target);
        System.identityHashCode(target);
        return f2;
    }

    /**
     * The boxed result must match the type of the branch the keys reach, or the cast in each
     * wrapper throws ClassCastException.
     */
    public final float getRatio() {
        return ((Float) dispatch(new Object[]{this}, 1498618119, -1498618118, System.identityHashCode(this))).floatValue();
    }

    public final int getAndIncrementValue() {
        return ((Integer) dispatch(new Object[]{this}, -1664222398, 1664222401, System.identityHashCode(this))).intValue();
    }

    public final int getAndIncrementCounter() {
        return ((Integer) dispatch(new Object[]{this}, -133607178, 133607180, System.identityHashCode(this))).intValue();
    }

    public final boolean isEnabled() {
        return ((Boolean) dispatch(new Object[]{this}, -1756479338, 1756479338, System.identityHashCode(this))).booleanValue();
    }
}
