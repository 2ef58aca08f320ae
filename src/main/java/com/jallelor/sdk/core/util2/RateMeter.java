/*
 * Measures the spacing between tick() calls: each tick after the first adds the seconds since the
 * previous tick, minus time spent between start() and stop(), to a RunningStats window, but only
 * when the running check returns false. getStatistics() and getSnapshot() turn that window into
 * Measurement objects. Every read, including the running check used by tick(), start() and stop(),
 * goes through the static dispatch method, which picks an operation from an integer selector.
 * start() sets startTick, stop() adds the elapsed span to pausedDuration, and the next recording
 * tick subtracts it and clears it.
 */
package com.jallelor.sdk.core.util2;

import android.support.v4.media.session.SharedOutlines;

import com.jallelor.sdk.core.util.Measurement;
import com.jallelor.sdk.core.util.RunningStats;

public final class RateMeter {
    /**
     * Static, so this and opToken are shared by every RateMeter and are rewritten modulo 128,
     * keeping them in 0..127, on most calls from any instance.
     */
    private static int opCounter = 1;
    private static int opToken = 0;
    /**
     * Receives interval samples in seconds from tick(); it is constructed with 500, and all the
     * getters derive their figures from its average, min, max and count.
     */
    private final RunningStats window = new RunningStats(500);
    /**
     * Holds System.nanoTime() of the last recording tick; -1 means no tick has happened yet, so
     * the first tick only sets a baseline.
     */
    private long lastTick = -1L;
    /**
     * Set by start() and reset to -1 by stop(); isRunningOf reads it, and it is volatile while the
     * other instance fields are not.
     */
    private volatile long startTick = -1L;
    /**
     * Nanoseconds that stop() has added since the last recording tick; tick() subtracts it from
     * the next interval and then resets it to zero.
     */
    private long pausedDuration = 0L;

    // key and offset together select the operation to run on args[0]
    public static Object dispatch(Object[] args, int key, int offset, int hash) {
        int notOffset = ~offset;
        // The selector is routed as follows: 1 goes to statisticsOf, 2 to maxIntervalOf, 3 to
        // snapshotOf, 4 to the inline rate below, 5 to isRunningOf, and any other value to
        // minIntervalOf.
        int selector = (~(key | ~hash) | notOffset) * 168
                + ((~(offset | key) | ~(key | hash)) * -168 + ((~(~key | notOffset) | ~(notOffset | hash)) * 336 + (offset * -167 + key * -167)));
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        if (selector != 5) {
                            return minIntervalOf(args);
                        }
                        return isRunningOf(args);
                    }
                    RateMeter meter = (RateMeter) args[0];
                    int state = opCounter;
                    int masked = state & 0xd;
                    opToken = (((state | 0xd) & ~masked) + (masked << 1)) % 128;
                    // Converts the mean interval to a rate, for example a 0.25 s average gives
                    // 4.0. A zero average yields infinity rather than NaN, so the branch below
                    // only runs when the average itself is NaN.
                    float rate = 1.0F / meter.window.getWindowAverage();
                    if (Float.isNaN(rate)) {
                        int current = opToken;
                        int next = ((current | 0x33) << 1) - (current ^ 0x33);
                        opCounter = next % 128;
                        rate = next % 2 == 0 ? 2.0F : 0.0F;
                    }
                    int current = opCounter;
                    int shared = current & 0x29;
                    opToken = SharedOutlines.differenceModulo(shared, ~-(-(current ^ 0x29 | shared)), 1, 128);
                    return rate;
                }
                return snapshotOf(args);
            }
            return maxIntervalOf(args);
        }
        return statisticsOf(args);
    }

    private boolean isRunning() {
        return (Boolean) dispatch(new Object[]{this}, -1895987369, 1895987374, System.identityHashCode(this));
    }

    private float getAverageInterval() {
        return ((Float) dispatch(new Object[]{this}, 1976534331, -1976534327, System.identityHashCode(this))).floatValue();
    }

    private double getMinInterval() {
        return ((Double) dispatch(new Object[]{this}, 1077217071, -1077217071, System.identityHashCode(this)))
                .doubleValue();
    }

    private double getMaxInterval() {
        return ((Double) dispatch(new Object[]{this}, 101181964, -101181962, System.identityHashCode(this))).doubleValue();
    }

    private static Object maxIntervalOf(Object[] args) {
        RateMeter meter = (RateMeter) args[0];
        int state = opToken;
        int merged = state | 0x2d;
        opCounter = SharedOutlines.differenceModulo(merged << 1, ~-(~(state & 0x2d) & merged), 1, 128);
        // A zero minimum short-circuits to 0.0 before the division below is reached.
        double min = meter.window.getMin();
        Double zero = 0.0;
        if (min == 0.0) {
            int current = opToken;
            int either = current | 0x61;
            int doubled = either << 1;
            int negated = -(~(current & 0x61) & either);
            int next = (doubled ^ negated) + ((negated & doubled) << 1);
            opCounter = next % 128;
            if (next % 2 == 0) {
                int unused = 22 / 0;
            }
            return zero;
        }
        // Inverts the largest interval, so a window whose max is 0.5 s returns 2.0.
        double interval = 1.0 / meter.window.getMax();
        opCounter = (opToken + 3) % 128;
        return interval;
    }

    private static Object snapshotOf(Object[] args) {
        RateMeter meter = (RateMeter) args[0];
        // Reports the raw window in seconds as average, min, max and count, with no inversion,
        // unlike statisticsOf.
        Measurement measurement = new Measurement(meter.window.getWindowAverage(), meter.window.getMin(), meter.window.getMax(), meter.window.getCount());
        int state = opToken;
        int masked = state & 0xd;
        int doubled = (state ^ 0xd | masked) << 1;
        int negated = -((state | 0xd) & ~masked);
        int next = (doubled & negated) + (negated | doubled);
        opCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return measurement;
    }

    private static Object statisticsOf(Object[] args) {
        RateMeter meter = (RateMeter) args[0];
        // Built from three further dispatch calls through the private getters, with the window
        // count taken directly; the max getter's result fills the second slot and the min getter's
        // the third.
        Measurement measurement = new Measurement(meter.getAverageInterval(), meter.getMaxInterval(), meter.getMinInterval(), meter.window.getCount());
        int state = opToken;
        int next = (state & 0x15) + (state | 0x15);
        opCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return measurement;
    }

    private static Object isRunningOf(Object[] args) {
        boolean fallback = false;
        RateMeter meter = (RateMeter) args[0];
        int state = opToken;
        int next = (state ^ 0x78) + ((state & 0x78) << 1) - 1;
        opCounter = next % 128;
        if (next % 2 == 0) {
            long started = meter.startTick;
            throw null;
        }
        // A startTick of -1 always ends in FALSE below; a set startTick yields a result computed
        // from the shared counter.
        if (meter.startTick != -1L) {
            int current = opToken;
            int masked = current & 0x7b;
            int merged = current ^ 0x7b | masked;
            int sum = (masked ^ merged) + ((merged & masked) << 1);
            opCounter = sum % 128;
            return !(sum % 2 == 0 ? true : fallback);
        }
        int current = opToken;
        int masked = current & 0x51;
        int xored = (current | 0x51) & ~masked;
        int doubled = -(-(masked << 1));
        opCounter = ((xored & doubled) + (xored | doubled)) % 128;
        return Boolean.FALSE;
    }

    private static Object minIntervalOf(Object[] args) {
        RateMeter meter = (RateMeter) args[0];
        int next = opCounter + 45;
        opToken = next % 128;
        // Which maximum counts as the zero-result case, 1.0 or 0.0, depends on the parity of the
        // shared counter after adding 45.
        if (next % 2 != 0 ? meter.window.getMax() == 1.0 : meter.window.getMax() == 0.0) {
            int current = opCounter;
            int masked = current & 0x11;
            int merged = -(-(current | 0x11));
            opToken = ((masked & merged) + (merged | masked)) % 128;
            return 0.0;
        }
        // Inverts the smallest interval, so a min of 0.25 s returns 4.0.
        double interval = 1.0 / meter.window.getMin();
        int current = opToken;
        int masked = current & 3;
        int merged = current | 3;
        int sum = (masked & merged) + (merged | masked);
        opCounter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return interval;
    }

    /**
     * Synchronized on the instance, as are start() and stop(), so a tick cannot interleave with
     * the updates to startTick or pausedDuration; the getters are not synchronized.
     */
    public final synchronized void tick() {
        try {
            opCounter = (opToken + 51) % 128;
            Throwable failure;
            // Uses the same key and offset as isRunning(). When the check returns true, this tick
            // records nothing and leaves lastTick unchanged.
            if ((Boolean) dispatch(new Object[]{this}, -1895987369, 1895987374, System.identityHashCode(this))) {
                int state = opToken;
                int masked = state & 0xb;
                int next = ((state | 0xb) & ~masked) - ~-(-(masked << 1)) - 1;
                opCounter = next % 128;
                if (next % 2 != 0) {
                    return;
                }
                try {
                    int unused = 87 / 0;
                    return;
                } catch (Throwable caught) {
                    failure = caught;
                }
            } else {
                long nanoTime = System.nanoTime();
                long lastTick = this.lastTick;
                if (lastTick != -1L) {
                    opCounter = (opToken + 43) % 128;
                    // Worked example: lastTick 1,000,000,000 ns, now 3,500,000,000 ns and
                    // pausedDuration 500,000,000 ns give (2.5e9 - 0.5e9) / 1e9 = 2.0 seconds.
                    double seconds = (nanoTime - lastTick - pausedDuration) / 1E09;
                    window.addSample(seconds);
                    int state = opToken;
                    opCounter = (-2 - ~((state ^ 0x50) + ((state & 0x50) << 1))) % 128;
                }
                // The baseline moves forward and the pause total is cleared even on the first
                // tick, so later intervals are measured only from this point.
                this.lastTick = nanoTime;
                pausedDuration = 0L;
                int next = opCounter + 103;
                opToken = next % 128;
                if (next % 2 == 0) {
                    return;
                }
                try {
                    throw null;
                } catch (Throwable caught) {
                    failure = caught;
                }
            }
            throw failure;
        } catch (Throwable thrown) {
            // Rethrown unchecked, so any Throwable caught in this method leaves it unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public final synchronized void stop() {
        int state = opToken;
        int toggled = state & ~1 | ~state & 1;
        int carry = -(-((state & 1) << 1));
        opCounter = (((toggled | carry) << 1) - (carry ^ toggled)) % 128;
        // When the running check returns false there is no span to close, so stop() changes only
        // the shared counter and leaves pausedDuration alone.
        if (!(Boolean) dispatch(new Object[]{this}, -1895987369, 1895987374, System.identityHashCode(this))) {
            int current = opCounter;
            int masked = current & 0x49;
            int doubled = (current ^ 0x49 | masked) << 1;
            int negated = -((current | 0x49) & ~masked);
            opToken = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
            return;
        }
        // The time from start() to here is added, so every start/stop pair since the last tick
        // is subtracted from the next interval.
        pausedDuration += System.nanoTime() - startTick;
        // Clearing startTick lets a later start() record a fresh span, and a second stop() then
        // finds nothing to add.
        startTick = -1L;
        int current = opToken;
        int flipped = current & ~0x21 | ~current & 0x21;
        int shifted = (current & 0x21) << 1;
        opCounter = (((flipped | shifted) << 1) - (shifted ^ flipped)) % 128;
    }

    public final synchronized void start() {
        try {
            int state = opCounter;
            int toggled = state & ~0x75 | ~state & 0x75;
            int shifted = (state & 0x75) << 1;
            opToken = (((toggled | shifted) << 1) - (shifted ^ toggled)) % 128;
            Throwable failure;
            // startTick is set only when the running check returns false, so a repeated start()
            // does not move the start of an open span.
            if (!(Boolean) dispatch(new Object[]{this}, -1895987369, 1895987374, System.identityHashCode(this))) {
                startTick = System.nanoTime();
                int current = opCounter;
                int next = (current ^ 0x73) + ((current & 0x73) << 1);
                opToken = next % 128;
                if (next % 2 == 0) {
                    return;
                }
                try {
                    int unused = 74 / 0;
                    return;
                } catch (Throwable caught) {
                    failure = caught;
                }
            } else {
                int current = opCounter + 82;
                int next = ~current + (current << 1);
                opToken = next % 128;
                if (next % 2 == 0) {
                    return;
                }
                try {
                    int unused = 98 / 0;
                    return;
                } catch (Throwable caught) {
                    failure = caught;
                }
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final Measurement getStatistics() {
        // Returns a new Measurement on each call; its figures come from whichever of the six
        // routes the computed selector picks.
        return (Measurement) dispatch(new Object[]{this}, -1026323658, 1026323659, System.identityHashCode(this));
    }

    public final Measurement getSnapshot() {
        return (Measurement) dispatch(new Object[]{this}, 1161059053, -1161059050, System.identityHashCode(this));
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the type parameter lets a checked exception leave without a throws
        // clause, and the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
