/*
 * Holds nine immutable frame and delay settings, read from a Config or set to fixed defaults when
 * none is given. A derived copy can be built whose mid and max delays pass through
 * ConfigFlag.resolveValue while the other seven fields are copied; building it also advances a
 * static counter shared by every instance.
 */
package com.jallelor.sdk.core.flash;

import config.Config;
import com.jallelor.sdk.core.implements_.ConfigFlag;

public final class FrameConfig {
    public final int passFrameCount;
    public final int consecutiveFrameCount;
    public final int upperDelay;
    public final int maxDelay;
    public final float frameSize;
    public final int framesPerBatch;
    public final int acceptFrameCount;
    public final int lowDelay;
    public final int midDelay;

    /**
     * Takes frameSize as an int, which widens into the float field; withRandomizedBounds uses this
     * to build copies.
     */
    private FrameConfig(int frameSize, int framesPerBatch, int consecutiveFrameCount, int passFrameCount, int acceptFrameCount, int lowDelay, int upperDelay, int midDelay, int maxDelay) {
        this.frameSize = frameSize;
        this.framesPerBatch = framesPerBatch;
        this.consecutiveFrameCount = consecutiveFrameCount;
        this.passFrameCount = passFrameCount;
        this.acceptFrameCount = acceptFrameCount;
        this.lowDelay = lowDelay;
        this.upperDelay = upperDelay;
        this.midDelay = midDelay;
        this.maxDelay = maxDelay;
    }

    public FrameConfig(Config config) {
        if (config == null) {
            // With no Config, each field gets the same value that the keyed lookups below pass as
            // their first argument.
            this.frameSize = 3500.0F;
            this.framesPerBatch = 2;
            this.consecutiveFrameCount = 1;
            this.passFrameCount = 2;
            this.acceptFrameCount = 2;
            this.lowDelay = 250;
            this.upperDelay = 800;
            this.midDelay = 200;
            this.maxDelay = 350;
            return;
        }
        // The int from getInt is widened into the float field.
        this.frameSize = config.getInt(3500, "frs");
        this.framesPerBatch = config.getInt(2, "fpf");
        this.consecutiveFrameCount = config.getInt(1, "cfc");
        this.passFrameCount = config.getInt(2, "pfc");
        this.acceptFrameCount = config.getInt(2, "afc");
        this.lowDelay = config.getInt(250, "lfd");
        this.upperDelay = config.getInt(800, "ufd");
        this.midDelay = config.getInt(200, "mid");
        this.maxDelay = config.getInt(350, "mxd");
    }

    public static FrameConfig fromCurrentTime(FrameConfig defaultConfig, ConfigFlag flag) {
        // The config goes at index 0 and the flag at index 1, the order withRandomizedBounds reads
        // them in.
        return (FrameConfig) withRandomizedBounds(new Object[]{defaultConfig, flag}, 897503351, -897503351, (int) System.currentTimeMillis());
    }

    // Copies the config in input[0], with its mid and max delays resolved through the flag in input[1].
    public static Object withRandomizedBounds(Object[] input, int mid, int max, int geo) {
        Object[] midArgsX = new Object[2];
        Object[] maxArgsX = new Object[2];
        FrameConfig fcx = (FrameConfig) input[0];
        ConfigFlag flagx = (ConfigFlag) input[1];
        midArgsX[0] = flagx;
        int prevMidRaw = fcx.midDelay;
        midArgsX[1] = prevMidRaw;
        // The cast unboxes the Object result, so resolveValue must return an Integer here or the
        // cast throws.
        int result1x = (int) ConfigFlag.resolveValue(midArgsX, -911511339, 911511352, prevMidRaw);
        maxArgsX[0] = flagx;
        int prevMaxRaw = fcx.maxDelay;
        maxArgsX[1] = prevMaxRaw;
        int result2x = (int) ConfigFlag.resolveValue(maxArgsX, -1124309606, 1124309644, prevMaxRaw);
        // frameSize is narrowed back to int for the private constructor, dropping any fractional
        // part; the input config is left unchanged.
        Object fcy = new FrameConfig((int) fcx.frameSize, fcx.framesPerBatch, fcx.consecutiveFrameCount, fcx.passFrameCount, fcx.acceptFrameCount, fcx.lowDelay, fcx.upperDelay, result1x, result2x);
        // Advance the internal sequence counter.
        int state = previousSequenceState;
        // XOR plus twice the AND equals the sum, so this is (state + 107) % 128; for a state of 0
        // the counter becomes 107.
        sequenceState = ((state ^ 0x6b) + ((state & 0x6b) << 1)) % 128;
        return fcy;
    }

    private static int sequenceState = 1;
    private static int previousSequenceState = 0;
}
