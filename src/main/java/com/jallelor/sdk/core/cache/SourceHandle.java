/*
 * Caches a camera rate value per instance, loaded from a Descriptor source and exposed through the
 * CameraParams methods. Every access path funnels through the static dispatch method. Based on the
 * sum of its two int arguments, dispatch either stores a given Double into the value field or
 * resolves one from the source. getZoom fills the cache lazily on first use, chooseSize replaces
 * it with the first list entry at or above the resolved value times 100, and getMaxFps only reads
 * the cached value. Two static counters, state and offset, are shared by all instances and stepped
 * modulo 128 on most paths, and their parity selects between branches.
 */
package com.jallelor.sdk.core.cache;

import android.support.v4.media.session.SharedOutlines;

import com.jallelor.sdk.core.camera.CameraParams;
import com.jallelor.sdk.core.camera.CameraApi;
import com.jallelor.sdk.core.descriptor.Descriptor;

import java.util.List;
import java.util.Locale;

/**
 * Implementation of {@link CameraParams}.
 */

public class SourceHandle implements CameraParams {
    /**
     * Static counter shared with offset across all instances; each update reads one counter and
     * writes the other.
     */
    private static int state = 1;
    private static int offset = 0;
    /**
     * Cached value; null until getZoom loads it or a store-branch dispatch sets it, and chooseSize
     * can reset it to null.
     */
    private Double value;
    private final Descriptor source;

    /**
     * Entry point selected by the argument values: either stores args[3] as the current value
     * or resolves the value from the source.
     */
    public static Object dispatch(Object[] args, int first, int second, int hash) {
        int mixed = ~hash | first;
        // The expression reduces to first + second for any hash: (first & second) | (hash &
        // ~first) plus ~hash | first equals (first & second) - 1, so the 495 terms cancel. A sum
        // of 1, as passed by storeValue (452531836 - 452531835), takes the store branch; any other
        // sum, such as 0 from loadValue, goes to resolveValue.
        if ((~(~first | ~second) | ~mixed) * 495 + (mixed * 495 + (~(first | second) * -495 + (second * -494 + first * -494))) != 1) {
            return resolveValue(args);
        }
        // The store branch expects args as {SourceHandle, CameraApi, Float, Double}; the Double
        // may be null, which clears the cache, and it is also the return value.
        SourceHandle sourceHandle = (SourceHandle) args[0];
        CameraApi cameraApi = (CameraApi) args[1];
        Float mandatory = (Float) args[2];
        Double d = (Double) args[3];
        int counter = offset;
        // (x ^ 0x3a) + ((x & 0x3a) << 1) equals x + 58, so next is offset + 57; with offset 0 it
        // is 57, which is odd, so the else branch runs. Either way value receives d.
        int next = (counter ^ 0x3a) + ((counter & 0x3a) << 1) - 1;
        state = next % 128;
        if (next % 2 == 0) {
            sourceHandle.value = d;
            Locale.getDefault();
            Object[] scratch = new Object[2];
            scratch[1] = cameraApi;
            scratch[1] = d;
            scratch[3] = mandatory;
        } else {
            sourceHandle.value = d;
            Locale.getDefault();
        }
        return d;
    }

    /**
     * Stores d as the cached value through the store branch and unboxes the returned d, so a null
     * d would throw NullPointerException here.
     */
    private double storeValue(CameraApi cameraApi, Float mandatory, Double d) {
        return ((Double) dispatch(new Object[]{this, cameraApi, mandatory, d}, 452531836, -452531835, System.identityHashCode(this)))
                .doubleValue();
    }

    public SourceHandle(Descriptor fpsProvider) {
        this.source = fpsProvider;
    }

    // Reads the value from the source, falling back to 1.0 when the source has none.
    private static Object resolveValue(Object[] args) {
        // The load path expects args[0] to be a SourceHandle; sourceArgs carries its source into
        // Descriptor.dispatch, assigned inside the identityHashCode argument.
        Object[] sourceArgs = new Object[1];
        SourceHandle sourceHandle = (SourceHandle) args[0];
        int counter = state;
        int masked = counter & 0x1b;
        offset = SharedOutlines.differenceModulo(masked,
                ~-(-(counter ^ 0x1b | masked)), 1, 128);
        // Only this first query decides between the source's value and the fallback.
        if ((Double) Descriptor.dispatch(sourceArgs, -1765668467, 1765668467,
                System.identityHashCode(sourceArgs[0] = sourceHandle.source)) != null) {
            int current = offset;
            int common = current & 0x1d;
            // shifted and negated simplify to 2 * (x | 0x1d) and -(x ^ 0x1d), so next is offset +
            // 29.
            int shifted = (current ^ 0x1d | common) << 1;
            int negated = -((current | 0x1d) & ~common);
            int next = (shifted ^ negated) + ((negated & shifted) << 1);
            state = next % 128;
            Object fetched;
            // Both parity branches query the source twice more; the probe result is dropped, and
            // the value returned comes from the last query, not the one tested for null above.
            if (next % 2 == 0) {
                Locale.getDefault();
                Object[] probeArgs = new Object[1];
                Double probe = (Double) Descriptor.dispatch(probeArgs, -1765668467, 1765668467,
                        System.identityHashCode(probeArgs[0] = sourceHandle.source));
                Object[] fetchArgs = new Object[1];
                fetched = Descriptor.dispatch(fetchArgs, -1765668467, 1765668467,
                        System.identityHashCode(fetchArgs[0] = sourceHandle.source));
            } else {
                Locale.getDefault();
                Object[] probeArgs = new Object[1];
                Double probe = (Double) Descriptor.dispatch(probeArgs, -1765668467, 1765668467,
                        System.identityHashCode(probeArgs[0] = sourceHandle.source));
                Object[] fetchArgs = new Object[1];
                fetched = Descriptor.dispatch(fetchArgs, -1765668467, 1765668467,
                        System.identityHashCode(fetchArgs[0] = sourceHandle.source));
            }
            Double result = (Double) fetched;
            int tail = state;
            int tailCommon = tail & 0x25;
            // tailNext reduces to state + 37.
            int tailMixed = -(-(tail ^ 0x25 | tailCommon));
            int tailNext = ((tailCommon | tailMixed) << 1) - (tailMixed ^ tailCommon);
            offset = tailNext % 128;
            if (tailNext % 2 != 0) {
                throw null;
            }
            return result;
        }
        Double fallback = 1.0;
        // The fallback path advances offset by 89 instead.
        offset = (state + 89) % 128;
        return fallback;
    }

    private Double loadValue() {
        // Zero-sum arguments route to resolveValue, which returns the source's Double or 1.0
        // without touching the cache.
        return (Double) dispatch(new Object[]{this}, -123470440, 123470440, System.identityHashCode(this));
    }

    @Override
    public final synchronized Double getMaxFps() {
        int counter = offset;
        Double current = this.value;
        state = (counter + 19) % 128;
        return current;
    }

    @Override
    public final synchronized double getZoom(CameraApi cameraApi, Float f) {
        try {
            int counter = state;
            int common = counter & 0x6d;
            // (~common & (x | 0x6d)) is x ^ 0x6d, so next is state + 109; with state 1 it is 110,
            // which is even, so the value path runs.
            int next = (~common & (counter | 0x6d)) + (common << 1);
            offset = next % 128;
            Throwable error;
            if (next % 2 == 0) {
                // Lazy load on first use: the resolved Double is assigned to value, then also
                // passed through the store branch, which assigns it again. Later calls skip this
                // block and reuse the cache.
                if (this.value == null) {
                    int step = ((counter | 0x62) << 1) - (counter ^ 0x62) - 1;
                    offset = step % 128;
                    if (step % 2 != 0) {
                        Object[] storeArgs = new Object[4];
                        Double d = this.value = (Double) dispatch(new Object[]{this}, -123470440, 123470440,
                                System.identityHashCode(this));
                        storeArgs[0] = this;
                        storeArgs[1] = cameraApi;
                        storeArgs[2] = f;
                        storeArgs[3] = d;
                        ((Double) dispatch(storeArgs, 452531836, -452531835, System.identityHashCode(this))).getClass();
                        try {
                            throw null;
                        } catch (Throwable caught) {
                            error = caught;
                            throw error;
                        }
                    }
                    Object[] storeArgs = new Object[4];
                    Double d = this.value = (Double) dispatch(new Object[]{this}, -123470440, 123470440,
                            System.identityHashCode(this));
                    storeArgs[0] = this;
                    storeArgs[1] = cameraApi;
                    storeArgs[2] = f;
                    storeArgs[3] = d;
                    ((Double) dispatch(storeArgs, 452531836, -452531835, System.identityHashCode(this))).getClass();
                }
                double doubleValue = this.value.doubleValue();
                int current = state;
                // tail is state + 105.
                int tail = (current & 0x6a) + (current | 0x6a) - 1;
                offset = tail % 128;
                if (tail % 2 != 0) {
                    try {
                        int trap = 99 / 0;
                        return doubleValue;
                    } catch (Throwable caught) {
                        throw caught;
                    }
                }
                return doubleValue;
            }
            try {
                throw null;
            } catch (Throwable caught) {
                error = caught;
            }
            throw error;
        } catch (Throwable undeclared) {
            // Checked throwables from the body leave unwrapped, since sneakyThrow rethrows before
            // returning.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final synchronized int chooseSize(CameraApi cameraApi, Float f, List<Integer> list) {
        int counter = offset;
        int common = counter & 0x6b;
        int high = (counter | 0x6b) & ~common;
        int carry = common << 1;
        // high plus carry is offset + 107.
        state = (((high | carry) << 1)
                - (high ^ carry)) % 128;
        // threshold is freshly resolved from the source, not read from the cache, then scaled by
        // 100 and truncated: 0.5 gives 50, and the 1.0 fallback gives 100.
        int threshold = (int) (((Double) dispatch(new Object[]{this}, -123470440, 123470440, System.identityHashCode(this)))
                .doubleValue() * 100.0);
        int afterThreshold = offset;
        state = ((afterThreshold & ~0x57
                | ~afterThreshold & 0x57) + ((afterThreshold & 0x57) << 1)) % 128;
        int index = 0;
        while (index < list.size()) {
            offset = (state + 53) % 128;
            Integer num = list.get(index);
            // Null entries are skipped without comparison.
            if (num != null) {
                int current = state;
                int currentCommon = current & 0x27;
                offset = (currentCommon
                        + (current ^ 0x27 | currentCommon)) % 128;
                // The first entry at or above threshold wins. Example: the list [30, 80] with
                // threshold 50 skips 30, then stores 80 / 100.0 = 0.8 as value and can return
                // index 1.
                if (num.intValue() >= threshold) {
                    int beforeStore = offset;
                    state = SharedOutlines.differenceModulo(beforeStore
                            & 0xd, ~-(-(beforeStore | 0xd)), 1, 128);
                    ((Double) dispatch(new Object[]{this, cameraApi, f, num.intValue() / 100.0}, 452531836, -452531835,
                            System.identityHashCode(this))).getClass();
                    int afterStore = offset;
                    int storeCommon = afterStore & 0x39;
                    // storeNext is offset + 57; an odd result returns the matched index.
                    int storeNext = ((afterStore | 0x39) & ~storeCommon) - ~(storeCommon << 1) - 1;
                    state = storeNext
                            % 128;
                    if (storeNext % 2 != 0) {
                        return index;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            // Advances the index by one (+99, then -98).
            int step = ((index | 0x63) << 1) - (index ^ 0x63);
            index = ((step | 0xffffff9e) << 1) - (step ^ 0xffffff9e);
            int loopCounter = offset;
            int loopCommon = loopCounter & 0x1b;
            int loopShifted = (loopCounter ^ 0x1b | loopCommon) << 1;
            int loopNegated = -((loopCounter | 0x1b) & ~loopCommon);
            // (a & b) + (a | b) equals a + b, so state becomes offset + 27.
            state = ((loopShifted & loopNegated)
                    + (loopNegated | loopShifted)) % 128;
        }
        // Reached when no entry matched or the list is empty. Null goes through the store branch,
        // clearing the cache so getMaxFps returns null and the next getZoom reloads, and -1 is
        // returned.
        dispatch(new Object[]{this, cameraApi, f, null}, 452531836, -452531835, System.identityHashCode(this));
        int last = offset;
        state = ((last & 0x77)
                + (last | 0x77)) % 128;
        return -1;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the inferred type parameter lets a checked throwable pass without
        // a throws clause; the declared RuntimeException return is never actually produced.
        throw (T) thrown;
    }
}
