/*
 * Holds a count, total, value, width and an AtomicInteger, and reaches each field through one
 * static dispatch that picks a private operation from the sum of two selector arguments. Each
 * public accessor passes itself as args[0] plus a fixed selector pair, and setters add the new
 * value as args[1]. Two reads also advance a field: getLimit returns total and then stores total +
 * 1, and getOffset does the same for count. Each operation rewrites stateMask, stateOffset or
 * both, and those static fields are shared by every instance.
 */
package com.jallelor.sdk.core.counters;

import android.support.v4.media.session.SharedOutlines;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * No constructor is declared, so count, total, value and width start at zero and counter holds a
 * new AtomicInteger at 0.
 */
public final class CounterHolder {
    // Shared state advanced on every access and used by the parity checks below.
    private static int stateMask = 1;
    /**
     * Paired with stateMask: operations derive one from the other plus a constant and reduce it %
     * 128; it starts at 0.
     */
    private static int stateOffset;
    /**
     * Read by getCount; getOffset returns it and then stores count + 1.
     */
    private int count;
    @NotNull
    private final AtomicInteger counter = new AtomicInteger();
    /**
     * Read by getTotal; getLimit returns it and then stores total + 1, wrapping past
     * Integer.MAX_VALUE as plain int addition does.
     */
    private int total;
    private double value;
    private int width;

    /**
     * Returns the old total and stores total + 1. The bit terms reduce stepwise: flipped is
     * total^1, cleared is total&1, scaledMerge is 1512*(total&1), and the identity-hash terms
     * cancel. Example with total 4, identity 0: partialSum -3775, weighted 4536, identityTerm
     * -756, giving 5.
     */
    private static Object updateTotal(Object[] args) {
        CounterHolder holder = (CounterHolder) args[0];
        stateMask = (stateOffset + 5) % 128;
        int total = holder.total;
        int identity = System.identityHashCode(holder);
        int scaled = -756 - ~(total * -755);
        int inverted = ~total;
        int flipped = ~inverted & ~1 | inverted & 1;
        int invertedHigh = ~1 & inverted;
        int mergedBits = flipped & invertedHigh | flipped ^ invertedHigh;
        int scaledMerge = -(-(((mergedBits | ~mergedBits) & ~mergedBits) * 1512));
        int carry = scaled & scaledMerge;
        // 2*(x|y) - (x^y) equals x + y, so partialSum is scaled + scaledMerge.
        int partialSum = ((scaled ^ scaledMerge | carry) << 1) - ((scaled | scaledMerge) & ~carry);
        int masked = ~total & (inverted | total);
        int maskedFlip = masked & ~1 | 0xfffffffe ^ masked;
        int cleared = (maskedFlip | ~maskedFlip) & ~maskedFlip;
        int lowSwap = inverted & 1 | total & ~1;
        int lowBit = total & 1;
        int lowMerged = lowSwap & lowBit | lowSwap ^ lowBit;
        int notMerged = ~(lowMerged & identity | lowMerged ^ identity);
        int crossed = ~notMerged & cleared | ~cleared & notMerged;
        int common = cleared & notMerged;
        int weighted = -(-((common & crossed | crossed ^ common) * -756));
        int difference = ~weighted & partialSum | ~partialSum & weighted;
        int doubled = -(-((weighted & partialSum) << 1));
        int sum = (difference ^ doubled) + ((doubled & difference) << 1);
        int withLowBit = total | 1;
        int notIdentity = ~identity;
        int exclusive = withLowBit ^ notIdentity;
        int shared = notIdentity & withLowBit;
        int identityTerm = (shared & exclusive | exclusive ^ shared) * 756;
        int resultXor = sum ^ identityTerm;
        int resultCarry = (identityTerm & sum) << 1;
        // (a^b) + ((a&b)<<1) is a + b, so this stores sum + identityTerm, which simplifies to
        // total + 1.
        holder.total = (resultXor ^ resultCarry) + ((resultCarry & resultXor) << 1);
        int offset = stateOffset;
        int overlap = offset & 0x6b;
        // The expression works out to stateOffset + 0x6b before the % 128.
        int next = ((offset ^ 0x6b | overlap) << 1) - ~-((offset | 0x6b) & ~overlap) - 1;
        stateMask = next % 128;
        if (next % 2 == 0) {
            int trap = 49 / 0;
            return total;
        }
        return total;
    }

    /**
     * Returns value unchanged; the two state sums come to stateOffset + 0x4d and then stateOffset
     * + 0x4f.
     */
    private static Object readValue(Object[] args) {
        CounterHolder holder = (CounterHolder) args[0];
        int offset = stateOffset;
        int overlap = offset & 0x4d;
        int union = -(-(offset | 0x4d));
        int next = (overlap ^ union) + ((overlap & union) << 1);
        stateMask = next % 128;
        if (next % 2 == 0) {
            double value = holder.value;
            throw null;
        }
        double value = holder.value;
        int lowBits = offset & 0x4f;
        int after = ((offset | 0x4f) & ~lowBits) + (lowBits << 1);
        stateMask = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return value;
    }

    private static Object readCounter(Object[] args) {
        CounterHolder holder = (CounterHolder) args[0];
        int mask = stateMask;
        int sum = (mask & 0x5c) + (mask | 0x5c);
        // ~sum + 2*sum is sum - 1, so stateOffset becomes (stateMask + 0x5b) % 128.
        int offset = stateOffset = (~sum + (sum << 1)) % 128;
        AtomicInteger atomicInteger = holder.counter;
        int next = offset + 75;
        stateMask = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        // Returns the holder's own AtomicInteger reference, so callers update the shared counter
        // directly.
        return atomicInteger;
    }

    private static Object readTotal(Object[] args) {
        CounterHolder holder = (CounterHolder) args[0];
        int mask = stateMask;
        // Adds 0x41 to stateMask via the xor-plus-shifted-carry identity.
        int offset = ((mask ^ 0x41) + ((mask & 0x41) << 1)) % 128;
        stateOffset = offset;
        int total = holder.total;
        // 2*(x|y) - (x^y) - 1 is x + y - 1, i.e. offset + 0x39.
        int next = ((offset | 0x3a) << 1) - (offset ^ 0x3a) - 1;
        stateMask = next % 128;
        if (next % 2 == 0) {
            int trap = 46 / 0;
            return total;
        }
        return total;
    }

    private static Object readWidth(Object[] args) {
        CounterHolder holder = (CounterHolder) args[0];
        int offset = stateOffset;
        int sum = (offset & 0x4c) + (offset | 0x4c);
        // ~sum + 2*sum is sum - 1, so next is stateOffset + 0x4b.
        int next = ~sum + (sum << 1);
        stateMask = next % 128;
        int parity = next % 2;
        int width = holder.width;
        if (parity == 0) {
            int trap = 97 / 0;
        }
        int overlap = offset & 0x2d;
        int doubled = (offset ^ 0x2d | overlap) << 1;
        int negated = -((offset | 0x2d) & ~overlap);
        // doubled plus negated is 2*(offset|0x2d) - (offset^0x2d), which is offset + 0x2d.
        int after = ((doubled | negated) << 1) - (doubled ^ negated);
        stateMask = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return width;
    }

    private static Object writeValue(Object[] args) {
        CounterHolder holder = (CounterHolder) args[0];
        // setValue boxes the double; Number.doubleValue unboxes it here.
        double value = ((Number) args[1]).doubleValue();
        int shifted = stateOffset + 26;
        int mask = (~shifted + (shifted << 1)) % 128;
        stateMask = mask;
        holder.value = value;
        int overlap = mask & 0x6b;
        int doubled = (mask ^ 0x6b | overlap) << 1;
        int negated = -(~overlap & (mask | 0x6b));
        // (d&n) + (d|n) is d + n, which reduces to mask + 0x6b.
        int next = (doubled & negated) + (doubled | negated);
        stateOffset = next % 128;
        if (next % 2 != 0) {
            int trap = 26 / 0;
        }
        return null;
    }

    // Runs the operation selected by the sum of the first two selector arguments; the salt does not change the choice.
    public static Object dispatch(Object[] args, int first, int second, int salt) {
        int notFirst = ~first;
        int notSecond = ~second;
        // The salt cancels: (first&second&salt) plus ((second&~salt)|~first) is always
        // (first&second) + ~first, and the remaining terms reduce to first + second. Example:
        // getWidth passes 1639234263 and -1639234257, summing to 6.
        switch ((first | notSecond) * 948 + (~(~salt | (notFirst | notSecond)) * -948
                + ((~(notSecond | salt) | notFirst) * -948 + (second * 949 + first * -947)))) {
            case 1:
                return updateTotal(args);
            // Returns the old count and stores count + 1. The bit terms reduce to 46*count + 46 -
            // 90*((count&identity)|1) - 45*((count&~identity) + ~(count|1)) + 45*(~count |
            // (identity^1)). Example: count 5, identity 3 gives 276 - 90 + 90 - 270 = 6.
            case 2: {
                CounterHolder holder = (CounterHolder) args[0];
                int mask = stateMask;
                // (mask&y) + (mask|y) is mask + y, so stateOffset becomes (stateMask + 0x37) %
                // 128.
                stateOffset = ((mask & 0x37) + (mask | 0x37)) % 128;
                int count = holder.count;
                int identity = System.identityHashCode(holder);
                int base = count * 46 + 46;
                int notCount = ~count;
                int complement = ~count;
                int allBits = complement | count;
                int lowered = notCount & allBits;
                int notIdentity = ~identity;
                int exclusive = lowered ^ notIdentity;
                int shared = lowered & notIdentity;
                int merged = exclusive & shared | exclusive ^ shared;
                int cleared = (merged | ~merged) & ~merged;
                int flipped = ~cleared & 1 | cleared & ~1;
                int lowBit = cleared & 1;
                int firstTerm = (lowBit & flipped | flipped ^ lowBit) * -90;
                int carry = base & firstTerm;
                int firstSum = carry - ~(base ^ firstTerm | carry) - 1;
                int narrowed = notCount & allBits;
                int overlap = narrowed & identity;
                int exclusiveBits = (narrowed | identity) & ~overlap;
                int combined = exclusiveBits & overlap | exclusiveBits ^ overlap;
                int inverse = (combined | ~combined) & ~combined;
                int lowSwap = complement & 1 | count & ~1;
                int countLow = count & 1;
                int notLow = ~(lowSwap & countLow | lowSwap ^ countLow);
                int both = inverse & notLow;
                int either = (inverse | notLow) & ~both;
                int secondTerm = (either & both | either ^ both) * -45;
                int secondCarry = firstSum & secondTerm;
                int secondSum = secondCarry - ~-(-(secondTerm ^ firstSum | secondCarry)) - 1;
                int identityMask = ~(identity & ~1 | (~identity & ~1 | identity & 1));
                int toggled = ~identityMask & lowered | ~lowered & identityMask;
                int masked = identityMask & lowered;
                int maskedUnion = masked & toggled | toggled ^ masked;
                int identityLow = ~(notIdentity & ~1 | ~notIdentity & 1 | notIdentity & 1);
                int thirdTerm = (maskedUnion & identityLow | maskedUnion ^ identityLow) * 45;
                int finalXor = secondSum ^ thirdTerm;
                int finalOr = (thirdTerm & secondSum | finalXor) << 1;
                int negated = -finalXor;
                // 2*(x|y) - (x^y) is x + y, adding secondSum and thirdTerm.
                holder.count = ((finalOr | negated) << 1) - (finalOr ^ negated);
                int current = stateMask;
                int tailOverlap = current & 9;
                int tailUnion = -(-(current ^ 9 | tailOverlap));
                // Reduces to (stateMask + 9) % 128.
                stateOffset = (((tailOverlap | tailUnion) << 1) - (tailUnion ^ tailOverlap)) % 128;
                return count;
            }
            case 3:
                return readValue(args);
            case 4:
                return readCounter(args);
            case 5:
                return readTotal(args);
            case 6:
                return readWidth(args);
            case 7:
                return writeValue(args);
            // Plain read of count with no increment; stateOffset first becomes (stateMask + 63) %
            // 128.
            case 8: {
                CounterHolder holder = (CounterHolder) args[0];
                stateOffset = (63 + stateMask) % 128;
                int count = holder.count;
                stateMask = SharedOutlines.differenceModulo(stateOffset & ~0x7b | ~stateOffset & 0x7b,
                        ~-(-((stateOffset & 0x7b) << 1)), 1, 128);
                return count;
            }
            // Any other sum lands here, and setWidth's sum of 0 does. Both branches store the same
            // width: the even branch computes 2*(width|1) - (width^1) - 1, e.g. width 6 gives 14 -
            // 7 - 1 = 6.
            default: {
                CounterHolder holder = (CounterHolder) args[0];
                int width = ((Number) args[1]).intValue();
                int mask = stateMask;
                int overlap = mask & 0x25;
                // Reduces to stateMask + 0x25.
                int next = ((mask ^ 0x25 | overlap) << 1) - ~-((mask | 0x25) & ~overlap) - 1;
                stateOffset = next % 128;
                if (next % 2 != 0) {
                    holder.width = width;
                } else {
                    int lowBit = width & 1;
                    holder.width = ((width ^ 1 | lowBit) << 1) - ((width | 1) & ~lowBit) - 1;
                }
                return null;
            }
        }
    }

    /**
     * Selectors sum to 8: a plain read of count.
     */
    public final int getCount() {
        return ((Integer) dispatch(new Object[]{this}, -362956437, 362956445, System.identityHashCode(this))).intValue();
    }

    @NotNull
    public final AtomicInteger getCounter() {
        // Selectors sum to 4: returns the counter reference.
        return (AtomicInteger) dispatch(new Object[]{this}, 973178841, -973178837, System.identityHashCode(this));
    }

    public final int getLimit() {
        // Selectors sum to 1: returns total, then total becomes total + 1.
        return ((Integer) dispatch(new Object[]{this}, -297069905, 297069906, System.identityHashCode(this))).intValue();
    }

    public final int getOffset() {
        // Selectors sum to 2: returns count, then count becomes count + 1.
        return ((Integer) dispatch(new Object[]{this}, -1863643811, 1863643813, System.identityHashCode(this))).intValue();
    }

    public final int getTotal() {
        // Selectors sum to 5: reads total without changing it.
        return ((Integer) dispatch(new Object[]{this}, -1834215480, 1834215485, System.identityHashCode(this))).intValue();
    }

    public final double getValue() {
        // Selectors sum to 3: reads value.
        return ((Double) dispatch(new Object[]{this}, -1780521400, 1780521403, System.identityHashCode(this))).doubleValue();
    }

    public final int getWidth() {
        // Selectors sum to 6: reads width.
        return ((Integer) dispatch(new Object[]{this}, 1639234263, -1639234257, System.identityHashCode(this))).intValue();
    }

    public final void setWidth(int t) {
        // Salt is the new width rather than the identity hash; dispatch ignores it, and the
        // selectors sum to 0.
        dispatch(new Object[]{this, t}, 1187885448, -1187885448, t);
    }

    public final void setValue(double v) {
        // Selectors sum to 7: stores v as value.
        dispatch(new Object[]{this, v}, 819461176, -819461169, System.identityHashCode(this));
    }
}
