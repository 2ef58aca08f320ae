/*
 * Records a start timestamp once and lets callers read it and whether it was set. start goes
 * through startOnce, which checks the started flag and, on the first call only, fetches the time
 * through UtcClock.dispatch and then sets the flag. getStartTime and isStarted only read the two
 * fields. All three public methods reach their operation through dispatch, using fixed keys and
 * the object's identity hash.
 */
package com.jallelor.sdk.core.checkpoint;

import com.jallelor.sdk.core.codec.UtcClock;

public final class TimedFlag {
    // Scratch state for the opaque branch predicates.
    private static int primaryState = 1;
    private static int secondaryState;
    /**
     * Guards startTime: while false, startTime keeps its initial 0.
     */
    private boolean started = false;
    private long startTime = 0;

    /**
     * Returns startTime boxed as a Long, which is 0 if start has not yet recorded a time.
     */
    private static Object readStartTime(Object[] objArr) {
        TimedFlag timedFlag = (TimedFlag) objArr[0];
        int i = primaryState;
        int i1 = i & 0x21;
        int i2 = (i ^ 0x21 | i1) << 1;
        int i3 = -((i | 0x21) & ~i1);
        int i4 = (i2 & i3) + (i3 | i2);
        secondaryState = i4 % 128;
        int i5 = i4 % 2;
        long j = timedFlag.startTime;
        if (i5 != 0) {
            throw null;
        }
        return j;
    }

    // Records the current time the first time it is called.
    private static Object startOnce(Object[] objArr) {
        TimedFlag timedFlag = (TimedFlag) objArr[0];
        int i = secondaryState;
        int i1 = i & 0x6d;
        int i2 = (((i ^ 0x6d | i1) << 1) - ((i | 0x6d) & ~i1)) % 128;
        primaryState = i2;
        // Once started is true, later calls leave startTime untouched, so the first recorded time
        // is the one kept.
        if (timedFlag.started) {
            int i3 = (i2 ^ 0x6f) + ((i2 & 0x6f) << 1);
            secondaryState = i3 % 128;
            if (i3 % 2 != 0) {
                throw null;
            }
            return null;
        }
        UtcClock utcClock = UtcClock.INSTANCE;
        // The time comes from UtcClock.dispatch with a fixed key pair and the current milliseconds
        // narrowed to int as third argument. The result is unboxed as a Long.
        timedFlag.startTime = ((Long) UtcClock.dispatch(new Object[0], 1035410962, -1035410962, (int) System.currentTimeMillis()))
                .longValue();
        // The flag is raised only after startTime has been assigned within this call.
        timedFlag.started = true;
        int i3 = primaryState;
        int i4 = i3 & 0xf;
        int i5 = -(-(i3 | 0xf));
        secondaryState = (((i4 | i5) << 1)
                - (i5 ^ i4)) % 128;
        return null;
    }

    /**
     * Returns the started field boxed as a Boolean.
     */
    private static Object readStarted(Object[] objArr) {
        TimedFlag timedFlag = (TimedFlag) objArr[0];
        int i = secondaryState;
        int i1 = i & 0x67;
        int i2 = (i ^ 0x67 | i1) << 1;
        int i3 = -((i | 0x67) & ~i1);
        int i4 = (i2 & i3) + (i3 | i2);
        primaryState = i4 % 128;
        int i5 = i4 % 2;
        boolean z = timedFlag.started;
        if (i5 == 0) {
            throw null;
        }
        return z;
    }

    // Selects the operation encoded in the key arguments.
    public static Object dispatch(Object[] objArr, int i, int i1, int i2) {
        int i3 = ~i;
        int i4 = i3 | i1;
        int i5 = ~i2;
        // A selector of 1 reads the start time and 2 reads the started flag; any other result runs
        // startOnce.
        int i6 = (i3 | i5) * 754 + ((~(i | i5 | i1) | ~(i4 | i2)) * -754
                + ((~i4 | ~(i3 | i2) | ~(i1 | i2)) * -754 + (i1 * -753 + i * 755)));
        if (i6 != 1) {
            if (i6 != 2) {
                return startOnce(objArr);
            }
            return readStarted(objArr);
        }
        return readStartTime(objArr);
    }

    /**
     * Each wrapper passes this object in a one-element array; the getters unbox the result, so it
     * must be of the expected boxed type.
     */
    public final void start() {
        dispatch(new Object[]{this}, -1253736006, 1253736006, System.identityHashCode(this));
    }

    public final long getStartTime() {
        return ((Long) dispatch(new Object[]{this}, -2062934351, 2062934352, System.identityHashCode(this))).longValue();
    }

    public final boolean isStarted() {
        return ((Boolean) dispatch(new Object[]{this}, 2143606959, -2143606957, System.identityHashCode(this))).booleanValue();
    }
}
