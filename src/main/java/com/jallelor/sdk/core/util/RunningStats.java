/*
 * Keeps running statistics over a stream of doubles: addSample updates the min and max across
 * every sample added and writes the sample into a ring buffer, which getWindowAverage averages
 * over its filled slots. The static fields opCounter and opIndex are shared by all instances and
 * rewritten on each call with sums taken modulo 128. Several methods test the parity of such a sum
 * and throw instead of returning, so whether a call succeeds depends on earlier calls.
 */
package com.jallelor.sdk.core.util;

/**
 * Tracks the minimum, maximum and number of samples, and keeps the most recent
 * samples in a fixed-size ring buffer for averaging.
 */
public final class RunningStats {
    private static int opCounter = 1;
    private static int opIndex = 0;
    private final double[] window;
    /**
     * Total samples ever added; it keeps growing past the window size and picks the next slot via
     * count % window.length.
     */
    private int count = 0;
    private double min = 0.0d;
    private double max = 0.0d;

    /**
     * A size of zero makes addSample throw ArithmeticException at the modulo; a negative size
     * throws NegativeArraySizeException here.
     */
    public RunningStats(int windowSize) {
        this.window = new double[windowSize];
    }

    public final synchronized void addSample(double sample) {
        // Counter arithmetic; an even result throws a NullPointerException.
        int __op = opIndex;
        // The bit operations reduce to next = opIndex + 13, so the check below throws whenever
        // opIndex is odd; opIndex 4 gives 17 and passes.
        int i = __op & 13;
        int next = ((__op ^ 13 | i) << 1) - (~i & (__op | 13));
        opCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        // A real sample of 0.0 is kept as the minimum like any other sample.
        double d = this.min;
        // The first sample always becomes the minimum.
        if (sample < d || this.count == 0) {
            this.min = sample;
            int i2 = __op & 121;
            opCounter = android.support.v4.media.session.SharedOutlines.differenceModulo(i2, ~(__op ^ 121 | i2), 1, 128);
        }
        // The first sample always becomes the maximum; after that it only rises.
        if (sample > this.max || this.count == 0) {
            int i3 = opCounter;
            // These lines compute opCounter + 9 as the new opIndex.
            int i4 = i3 & 9;
            int i5 = i3 ^ 9 | i4;
            int i6 = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
            opIndex = i6;
            this.max = sample;
            opCounter = android.support.v4.media.session.SharedOutlines.sumModulo(i6 ^ 126, (i6 & 126) << 1, 1, 128);
        }
        // The post-increment uses the old count as the slot, so with window size 3 the fourth
        // sample (count 3) overwrites slot 0, while min and max still reflect every sample.
        int index = this.count++;
        double[] dArr = this.window;
        dArr[index % dArr.length] = sample;
        int __op3 = opIndex;
        // Equivalent to opCounter = (opIndex + 73) % 128.
        int i7 = __op3 & 73;
        int i8 = (__op3 ^ 73 | i7) << 1;
        int i9 = -((__op3 | 73) & ~i7);
        opCounter = (((i8 | i9) << 1) - (i9 ^ i8)) % 128;
    }

    public final synchronized double getMin() {
        int i = opIndex;
        // next works out to opIndex + 103, so the minimum is returned directly when opIndex is
        // even.
        int next = -2 - ~(((i | 104) << 1) - (i ^ 104));
        opCounter = next % 128;
        if (next % 2 != 0) {
            return this.min;
        }
        double result = this.min;
        // Always throws an ArithmeticException.
        int divisionByZero = 58 / 0;
        return result;
    }

    public final synchronized int getCount() {
        int i = opIndex;
        int result = this.count;
        int i2 = i | 31;
        // next is opIndex + 31, so the count is returned only when opIndex is even.
        int next = (i2 << 1) - (~(i & 31) & i2);
        opCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    public final synchronized double getMax() {
        int i = opCounter;
        int i1 = i & 115;
        // next is opCounter + 115; for a non-negative odd opCounter it is even, next2 = opIndex +
        // 39 is then odd and the maximum is returned, while an even opCounter reaches the final
        // throw.
        int next = ((i | 115) & ~i1) + (i1 << 1);
        int i2 = next % 128;
        opIndex = i2;
        if (next % 2 == 0) {
            double result = this.max;
            int i3 = i2 & 39;
            int i4 = i2 ^ 39 | i3;
            int next2 = ((i3 | i4) << 1) - (i3 ^ i4);
            opCounter = next2 % 128;
            if (next2 % 2 == 0) {
                throw null;
            }
            return result;
        }
        throw null;
    }

    public final synchronized float getWindowAverage() {
        int __op0 = opCounter;
        int i0 = __op0 & 5;
        // next is opCounter + 5; when it is odd the sum below starts at 2.0 instead of 0.
        int next = ((__op0 ^ 5 | i0) << 1) - (~i0 & (__op0 | 5));
        opIndex = next % 128;
        double[] dArr;
        int i;
        float f = 0.0f;
        if (next % 2 != 0) {
            dArr = this.window;
            i = dArr.length;
            f = 2.0f;
        } else {
            dArr = this.window;
            i = dArr.length;
        }
        int i2 = __op0 & 45;
        opIndex = android.support.v4.media.session.SharedOutlines.differenceModulo((__op0 ^ 45 | i2) << 1, ~-((__op0 | 45) & ~i2), 1, 128);
        for (int i3 = 0; i3 < i; ) {
            int __op = opIndex;
            opCounter = android.support.v4.media.session.SharedOutlines.differenceModulo((__op ^ 49 | __op & 49) << 1, ~-(~__op & 49 | __op & ~49), 1, 128);
            // The sum is a float, so each double sample is rounded to float precision as it is
            // added.
            f = (float) (f + dArr[i3]);
            // Advances i3 by one.
            int i5 = (i3 & 74 | ~i3 & ~74) - ~-(-((i3 & ~74) << 1)) - 1;
            // i5 equals i3 - 75, and these lines add 76 back.
            int i6 = i5 & 76;
            int i7 = i5 ^ 76 | i6;
            i3 = (i6 | i7) + (i6 & i7);
            System.identityHashCode(this);
            System.identityHashCode(this);
        }
        // Unfilled slots add 0.0, so this is the mean of stored samples: window 4, samples 2 and
        // 4, sum from 0 gives 6 / min(2, 4) = 3.0. With no samples the float division gives NaN or
        // infinity rather than throwing.
        float average = f / Math.min(this.count, this.window.length);
        int next2 = opIndex + 99;
        opCounter = next2 % 128;
        if (next2 % 2 != 0) {
            return average;
        }
        throw null;
    }

    public final synchronized double getAverage() {
        // The result is the window average, not a mean over every sample ever added.
        opIndex = (opCounter + 75) % 128;
        double windowAverage = getWindowAverage();
        opCounter = (opIndex + 99) % 128;
        return windowAverage;
    }
}
