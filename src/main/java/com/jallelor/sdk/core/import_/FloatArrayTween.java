/*
 * Interpolates element by element between two float arrays as the Tween subclass. Each value is
 * from + (to − from) · progress, computed at the matching index. sampleAt, interpolate and sample
 * all pass the tween and progress in an Object array to dispatch, and the key pair's sum chooses
 * either the inline interpolation loop or sample. sample then calls dispatch again with keys that
 * reach the loop. The static counter and cursor fields are shared by all instances and rewritten
 * modulo 128 as these run.
 */
package com.jallelor.sdk.core.import_;

public final class FloatArrayTween extends Tween<float[]> {
    // Opaque-predicate state mutated throughout the control flow.
    private static int counter = 1;
    private static int cursor;

    public FloatArrayTween(long duration, float[] fromValue, float[] toValue) {
        super(duration, fromValue, toValue);
    }

    // The key arguments select which implementation runs.
    public static Object dispatch(Object[] args, int key, int check, int noise) {
        // As in the other dispatchers, the bit terms reduce to key + check whatever noise is, so
        // any pair not summing to 1 goes to sample and a pair summing to 1 runs the loop below.
        int notKey = ~key;
        int notCheck = ~check;
        int either = notKey | notCheck;
        int notNoise = ~noise;
        if ((~(key | notCheck | noise) | (~(check | notKey | noise) | ~(either | notNoise))) * 920
                + ((~either | ~(notKey | notNoise)) * 920 + ((~(either | noise) | ~(notCheck | notNoise | key)) * 920 + (check * -919 + key * -919))) != 1) {
            return sample(args);
        }
        int index = 0;
        FloatArrayTween tween = (FloatArrayTween) args[0];
        float progress = ((Number) args[1]).floatValue();
        int entry = cursor + 53;
        counter = entry % 128;
        // Both arms give fromValue.length; toValue must be at least that long or indexing it
        // throws ArrayIndexOutOfBoundsException.
        float[] values = new float[entry % 2 == 0 ? tween.fromValue.length : tween.fromValue.length];
        while (index < values.length) {
            int state = cursor;
            // This is addition, giving cursor + 125.
            int next = (state ^ 0x7d) + ((state & 0x7d) << 1);
            int reduced = next % 128;
            counter = reduced;
            if (next % 2 == 0) {
                float from = tween.fromValue[index];
                values[index] = progress % (tween.toValue[index] / from) + from;
                int masked = index & 0x4a;
                int stepped = masked - ~(index ^ 0x4a | masked) - 1;
                int carryBits = stepped & 0x23;
                index = ((stepped | 0x23) & ~carryBits) + (carryBits << 1);
            } else {
                float from = tween.fromValue[index];
                // Linear interpolation: from 2, to 6 and progress 0.25 give (6 − 2) · 0.25 + 2 =
                // 3.
                values[index] = (tween.toValue[index] - from) * progress + from;
                index++;
            }
            int low = reduced & 0x7b;
            // XOR plus shifted AND is addition, so cursor becomes (counter + 123) % 128.
            cursor = (((reduced | 0x7b) & ~low) + (low << 1)) % 128;
        }
        int tail = cursor;
        int both = tail & 0x35;
        int shifted = (tail ^ 0x35 | both) << 1;
        int negated = -((tail | 0x35) & ~both);
        counter = ((shifted & negated) + (negated | shifted)) % 128;
        return values;
    }

    /**
     * 1676232250 + (−1676232249) = 1, so this runs the interpolation loop directly.
     */
    private float[] interpolate(float progress) {
        return (float[]) dispatch(new Object[]{this, progress}, 1676232250, -1676232249, System.identityHashCode(this));
    }

    /**
     * Copies the tween and progress into a new array and re-dispatches with keys summing to 1,
     * which reach the interpolation loop.
     */
    private static Object sample(Object[] args) {
        Object[] forwarded = new Object[2];
        FloatArrayTween tween = (FloatArrayTween) args[0];
        forwarded[0] = tween;
        float progress = ((Number) args[1]).floatValue();
        int state = cursor;
        int xored = state & ~0x51 | ~state & 0x51;
        int carry = (state & 0x51) << 1;
        int next = (xored & carry) + (carry | xored);
        counter = next % 128;
        int parity = next % 2;
        forwarded[1] = progress;
        int identityHashCode = System.identityHashCode(tween);
        float[] values;
        if (parity == 0) {
            values = (float[]) dispatch(forwarded, 1676232250, -1676232249, identityHashCode);
            int trap = 31 / 0;
        } else {
            values = (float[]) dispatch(forwarded, 1676232250, -1676232249, identityHashCode);
        }
        int exitState = cursor;
        int exitNext = ((exitState | 0x2d) << 1) - (exitState ^ 0x2d);
        counter = exitNext % 128;
        if (exitNext % 2 == 0) {
            int trap = 35 / 0;
        }
        return values;
    }

    /**
     * The keys sum to 0, so this goes through sample, which then reaches the interpolation loop;
     * the identity hash noise does not affect either choice.
     */
    @Override
    public final float[] sampleAt(float progress) {
        return (float[]) dispatch(new Object[]{this, progress}, -1265305989, 1265305989, System.identityHashCode(this));
    }
}
