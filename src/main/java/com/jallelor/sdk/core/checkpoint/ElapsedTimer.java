/*
 * Measures a wall-clock interval with System.currentTimeMillis: start records the start time, stop
 * records the end time, and isRunning and getElapsed read the stored fields. Each public method
 * calls split with a fixed pair of integers and the instance's identity hash. split turns them
 * into a selector, handles selectors 1 and 3 and the fallback itself, and passes selector 2 to
 * readStopped. The two static int fields are shared by all timers and rewritten on each call.
 */
package com.jallelor.sdk.core.checkpoint;

import arith.IntMath;

import android.support.v4.media.session.SharedOutlines;

/**
 * Tracks elapsed time between {@link #start()} and {@link #stop()}.
 */
public final class ElapsedTimer {
    // Opaque control-flow state.
    private static int controlState = 1;
    private static int controlParity;
    /**
     * Set by stop and cleared by start, so a second stop does nothing until start runs again.
     */
    private boolean stopped;
    /**
     * Stays at its default of zero until a stop that follows a start has run; start does not reset
     * it.
     */
    private long stopTime;
    /**
     * Zero means start has not run yet; stop checks for this and records nothing while it is zero.
     */
    private long startTime;

    /**
     * Returns the stopped flag boxed as a Boolean, which isRunning unboxes.
     */
    private static Object readStopped(Object[] args) {
        ElapsedTimer timer = (ElapsedTimer) args[0];
        int state = controlState;
        int shifted = ((state | 0x5e) << 1) - (state ^ 0x5e);
        int parity = (~shifted + (shifted << 1)) % 128;
        controlParity = parity;
        boolean isStopped = timer.stopped;
        int low = parity & 0x37;
        int next = low - ~(parity ^ 0x37 | low) - 1;
        controlState = next % 128;
        if (next % 2 == 0) {
            int unreachable = 42 / 0;
            return isStopped;
        }
        return isStopped;
    }

    /**
     * Runs the operation selected by the encoded arguments.
     */
    public static Object split(Object[] args, int first, int second, int third) {
        int notFirst = ~first;
        int notSecond = ~second;
        // The selector chooses the operation: 1 reads the interval, 2 reads the stopped flag, 3
        // restarts the timer, and any other value stops it.
        int selector = ~(first | notSecond) * 69 + ((~(second | third) | (~(notFirst | third) | ~(notFirst | second))) * -69
                + ((~(notFirst | notSecond | third) | ~(first | second | third)) * 69 + (second * -68 + first * 70)));
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    ElapsedTimer timer = (ElapsedTimer) args[0];
                    int parity = controlParity;
                    int flipped = parity ^ 0x37;
                    int doubled = (parity & 0x37 | flipped) << 1;
                    int negated = -flipped;
                    int state = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
                    controlState = state;
                    // A timer that was never started has no interval to close, so stop returns
                    // without setting stopped or stopTime.
                    if (timer.startTime == 0L) {
                        state += 5;
                        controlParity = state
                                % 128;
                        return null;
                    }
                    // Only the first stop after a start records an end time; later calls keep the
                    // stored stopTime.
                    if (timer.stopped) {
                        state += 125;
                        controlParity = state
                                % 128;
                        return null;
                    }
                    timer.stopped = true;
                    timer.stopTime = System.currentTimeMillis();
                    int current = controlParity;
                    int low = current & 0x17;
                    int combined = -(-(current ^ 0x17 | low));
                    controlState = ((low
                            ^ combined) + ((combined & low) << 1)) % 128;
                    return null;
                }
                ElapsedTimer timer = (ElapsedTimer) args[0];
                int parity = controlParity;
                controlState = IntMath.combineMod((parity
                        | 0x22) << 1, parity ^ 0x22, -1, 128);
                // Calling start again overwrites startTime and clears stopped, so a restarted
                // timer can be stopped again.
                timer.startTime = System.currentTimeMillis();
                timer.stopped = false;
                int state = controlState;
                int low = state & 0xb;
                controlParity = SharedOutlines.differenceModulo((state
                        | 0xb) & ~low, ~-(-(low << 1)), 1, 128);
                return null;
            }
            return readStopped(args);
        }
        // Reads stopTime before startTime and returns a boxed long that getElapsed unboxes; if
        // stop has not run since the last start, stopTime still holds zero or the end time of the
        // previous run.
        ElapsedTimer timer = (ElapsedTimer) args[0];
        int parity = controlParity;
        int sum = (parity ^ 0x71) + ((parity & 0x71) << 1);
        controlState = sum % 128;
        int branch = sum % 2;
        long end = timer.stopTime;
        long begin = timer.startTime;
        return branch == 0 ? end ^ begin : end - begin;
    }

    /**
     * @return {@code true} once {@link #stop()} has recorded an end time.
     */
    public final boolean isRunning() {
        return (Boolean) split(new Object[]{this}, -931604523, 931604525, System.identityHashCode(this));
    }

    /**
     * Records the current time as the start of the measured interval.
     */
    public final void start() {
        split(new Object[]{this}, -665925989, 665925992, System.identityHashCode(this));
    }

    /**
     * Records the end time once, and only after {@link #start()} has been called.
     */
    public final void stop() {
        split(new Object[]{this}, 1900971364, -1900971364, System.identityHashCode(this));
    }

    /**
     * @return The elapsed time in milliseconds.
     */
    public final long getElapsed() {
        return ((Long) split(new Object[]{this}, -283510281, 283510282, System.identityHashCode(this))).longValue();
    }
}
