/*
 * Time-based animation value. start records the wall-clock start time. getValue returns fromValue
 * until start is called, and after that returns the subclass's sampleAt for the elapsed share of
 * the duration, capped at 1. Both public methods go through dispatch. The static counter and
 * cursor fields are shared by every Tween subclass.
 */
package com.jallelor.sdk.core.import_;

import android.support.v4.media.session.SharedOutlines;

public abstract class Tween<T> {
    // Opaque-predicate state mutated throughout the control flow.
    private static int counter = 1;
    private static int cursor;
    /**
     * Holds -1 until start runs; currentValue treats -1 as not started.
     */
    private long startTime = -1L;
    /**
     * Milliseconds; a zero duration makes the progress 0f / 0, which is NaN.
     */
    private final long duration;
    final T fromValue;
    final T toValue;

    public Tween(long duration, T fromValue, T toValue) {
        this.duration = duration;
        this.fromValue = fromValue;
        this.toValue = toValue;
    }

    // The key arguments select which implementation runs.
    public static Object dispatch(Object[] args, int key, int check, int noise) {
        // The terms reduce bit by bit to key + check regardless of noise, so a sum of 1 selects
        // currentValue and any other sum selects markStart.
        int notCheck = ~check;
        int keyOrNoise = key | noise;
        if ((notCheck | keyOrNoise) * 668 + ((key | ~(noise | notCheck)) * 1336 + ((~keyOrNoise | notCheck) * -668 + (check * -667 + key * -1335))) != 1) {
            return markStart(args);
        }
        return currentValue(args);
    }

    private static Object markStart(Object[] args) {
        Tween<?> tween = (Tween<?>) args[0];
        int state = counter;
        int xored = state ^ 0x5f;
        int carry = -(-((state & 0x5f) << 1));
        // Addition in XOR and AND form, giving counter + 95.
        int next = (xored ^ carry) + ((carry & xored) << 1);
        cursor = next % 128;
        if (next % 2 != 0) {
            tween.startTime = System.currentTimeMillis();
            throw null;
        }
        // Overwrites any earlier start, so calling start again restarts the tween.
        tween.startTime = System.currentTimeMillis();
        int exitState = cursor;
        counter = SharedOutlines.sumModulo(exitState & 0x16,
                exitState | 0x16, 1, 128);
        return null;
    }

    private static Object currentValue(Object[] args) {
        Tween<?> tween = (Tween<?>) args[0];
        int state = counter;
        int both = state & 0x53;
        int either = ~both & (state | 0x53);
        int carry = -(-(both << 1));
        int next = (either & carry) + (carry | either);
        cursor = next % 128;
        if (next % 2 != 0) {
            long pendingStart = tween.startTime;
            throw null;
        }
        // Before start, the value is fromValue and sampleAt is not called.
        if (tween.startTime == -1L) {
            Object initial = tween.fromValue;
            int startBoth = state & 0x2d;
            int startEither = (state | 0x2d) & ~startBoth;
            int startCarry = startBoth << 1;
            int startNext = (startEither & startCarry) + (startEither | startCarry);
            cursor = startNext % 128;
            if (startNext % 2 != 0) {
                int trap = 11 / 0;
            }
            return initial;
        }
        // Progress is min(elapsed, duration) / duration: a 400 ms tween gives 0.25 after 100 ms
        // and 1.0 from 400 ms on.
        Object value = tween.sampleAt((float) Math.min(System.currentTimeMillis() - tween.startTime, tween.duration) / tween.duration);
        int exitState = counter;
        int xored = exitState ^ 0x63;
        cursor = (((exitState & 0x63 | xored)
                << 1) - xored) % 128;
        return value;
    }

    public abstract T sampleAt(float progress);

    public final T getValue() {
        // 1531322385 + (−1531322384) = 1, so this reaches currentValue.
        return (T) dispatch(new Object[]{this}, 1531322385, -1531322384, System.identityHashCode(this));
    }

    public final void start() {
        // The keys sum to 0, so this reaches markStart.
        dispatch(new Object[]{this}, -1296544318, 1296544318, System.identityHashCode(this));
    }
}
