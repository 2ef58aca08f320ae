package com.jallelor.sdk.core.flash;

import android.support.v4.media.session.SharedOutlines;

import com.jallelor.sdk.core.logging.LogUtil;
import com.jallelor.sdk.core.util.AppHelper;
import com.jallelor.sdk.core.util.ThreadPoolConfig;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * FlashSequence steps through the frames supplied by {@link ColourSequence} and reports each one
 * to its {@link FlashListener}.
 * The constructor takes a reference to a {@link FrameConfig} that it uses to set the timing.
 * Timing can be configured with {@link #setTiming(float, float)}. {@link #getFrameCount()} returns
 * the number of frames in the sequence.
 */
public final class FlashSequence {

    // Counters used only by the opaque branch conditions in this class.
    private static int flowState = 1;
    private static int flowSeed = ((1 ^ 0x57) + ((1 & 0x57) << 1)) % 128;
    private final List<FlashColour> frames;

    /**
     * Timestamp in nanoseconds when the last flash occurred.
     */
    private static Long lastFlashNanos;
    private static final String TAG = "\ud83d\udd26 for";
    /**
     * This is atomic so setTiming can change the delay while the loop runs. The loop reads it once
     * per frame, so a change applies from the next frame.
     */
    private final AtomicInteger frameDelay;
    private final FrameConfig frameConfig;
    private volatile boolean stopped;
    private final FlashListener listener;

    /**
     * Interface used to communicate with {@link FlashSequence} clients.
     */
    public interface FlashListener {
        /**
         * Called for every frame with its index, colour and delay.
         */
        void onFrame(int frameIndex, FlashColour flashColor, int frameDelay);

        /**
         * This is called framesPerBatch times per frame once the frame index reaches
         * consecutiveFrameCount, not once at the end.
         */
        void onFinished();
    }

    /**
     * Constructor
     *
     * @param colours          The {@link ColourSequence} that supplies the flash colours.
     * @param frameConfig      An object with timing and pass/accept information.
     * @param onflash_listener Used for communication with the client.
     */
    public FlashSequence(ColourSequence colours, FrameConfig frameConfig, FlashListener onflash_listener) {
        this.stopped = false;
        // The delay is 175 ms until timing is applied, which equals the minimum interval the rate
        // check allows.
        this.frameDelay = new AtomicInteger(175);
        this.frameConfig = frameConfig;
        // The frame list is built once here from the colours and the pass and accept frame counts,
        // and nothing later rebuilds it.
        this.frames = (List) ColourSequence.dispatch(new Object[]{colours, Integer.valueOf(frameConfig.passFrameCount), Integer.valueOf(frameConfig.acceptFrameCount)}, -917660881, 917660882, frameConfig.passFrameCount);
        this.surfaceListenerCheck();
        this.listener = onflash_listener;
    }

    private void surfaceListenerCheck() {
    }

    /**
     * Runs the flashing loop of the given sequence on the calling thread.
     */
    public static void executeLoop(FlashSequence flashSequence) {
        flashSequence.runFlashLoop();
    }

    /**
     * Throws if the previous flash happened less than 175 ms ago.
     */
    private static void checkFlashRate() {
        dispatch(new Object[0], 888550791, -888550788, (int) System.currentTimeMillis());
    }

    private void runFlashLoop() {
        dispatch(new Object[]{this}, 1575850084, -1575850078, System.identityHashCode(this));
    }

    /**
     * Every operation goes through here. caseIndex turns the three ints into a branch number, and
     * args carries the operands.
     */
    public static Object dispatch(Object[] args, int pMin, int pMax, int pCount) {
        switch (caseIndex(pMin, pMax, pCount)) {
            case 1: {
                FlashSequence flashSequence = (FlashSequence) args[0];
                int state = flowState = (flowSeed + 0x47) % 128;
                flashSequence.stopped = true;
                flowSeed = (state + 67) % 128;
                return null;
            }
            case 2:
                return startFlashing(args);
            case 3:
                return enforceFlashRate(args);
            case 4:
                return finishCallCount(args);
            case 5:
                return frameCount(args);
            case 6:
                return flashLoop(args);
            default:
                return applyTiming(args);
        }
    }

    private static int caseIndex(int pMin, int pMax, int pCount) {
        int notMax = ~pMax;
        int mixed = notMax | pMin;
        return (~(~pMin | pMax) | ~(mixed | pCount)) * 130
                + (~mixed * -260 + (~(~pCount | notMax | pMin) * 130 + (pMax * 131 + pMin * -129)));
    }

    /**
     * Applies the timing and starts the flashing loop on a new thread.
     */
    private static Object startFlashing(Object[] args) {
        FlashSequence flashSequence = (FlashSequence) args[0];
        float timingFactor1 = ((Number) args[1]).floatValue();
        float timingFactor2 = ((Number) args[2]).floatValue();
        int next = flowSeed + 0x31;
        flowState = next % 128;
        if (next % 2 == 0) {
            dispatch(new Object[]{flashSequence, timingFactor1, timingFactor2}, 891391620, -891391620, System.identityHashCode(flashSequence));
            ((Thread) ThreadPoolConfig.dispatch(new Object[]{"FlashingLoop", ThreadPoolConfig.Priority.HIGH, (Runnable) () -> executeLoop(flashSequence)},
                    2143374355, -2143374355,
                    (int) System.currentTimeMillis())).start();
            int trap = 9 / 0;
        } else {
            dispatch(new Object[]{flashSequence, timingFactor1, timingFactor2}, 891391620, -891391620, System.identityHashCode(flashSequence));
            ((Thread) ThreadPoolConfig.dispatch(new Object[]{"FlashingLoop", ThreadPoolConfig.Priority.HIGH, (Runnable) () -> executeLoop(flashSequence)},
                    2143374355, -2143374355,
                    (int) System.currentTimeMillis())).start();
        }
        int after = flowSeed + 27;
        flowState = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return null;
    }

    private static Object frameCount(Object[] args) {
        FlashSequence flashSequence = (FlashSequence) args[0];
        int next = flowSeed + 0x73;
        flowState = next % 128;
        int parity = next % 2;
        int size = flashSequence.frames.size();
        if (parity == 0) {
            int trap = 47 / 0;
        }
        return size;
    }

    /**
     * Reports every frame to the listener, waiting the frame delay after each one, until the
     * sequence ends, {@link #stop()} is called or the thread is interrupted.
     */
    private static Object flashLoop(Object[] args) {
        FlashSequence flashSequence = (FlashSequence) args[0];
        int seed = ((flowState & 0x75) + (flowState | 0x75)) % 128;
        flowSeed = seed;
        flowState = SharedOutlines.differenceModulo((seed | 0x39) << 1, (seed ^ 0x39) - 1, 1, 128);
        int index = 0;
        try {
            while (true) {
                int count = ((Integer) dispatch(new Object[]{flashSequence}, -1547071893, 1547071898,
                        System.identityHashCode(flashSequence))).intValue();
                // The frame count is fetched through dispatch on every pass rather than cached.
                if (index >= count) {
                    break;
                }
                int state = (flowSeed + 0x19) % 128;
                flowState = state;
                // This is checked once per frame, before the frame is reported, so a frame already
                // sleeping completes its delay first.
                if (flashSequence.stopped) {
                    break;
                }
                flowSeed = (state + 0x65) % 128;
                FlashColour flashColour = flashSequence.frames.get(index);
                // The rate check runs before onFrame, so a frame arriving too soon after the
                // previous one is never reported. Its IllegalStateException is not caught here and
                // ends the loop.
                checkFlashRate();
                int delay = flashSequence.frameDelay.get();
                flashSequence.listener.onFrame(index, flashColour, delay);
                Thread.sleep(delay);
                // Each frame from index consecutiveFrameCount onward triggers a batch of
                // onFinished calls after its delay.
                if (index >= flashSequence.frameConfig.consecutiveFrameCount) {
                    int next = flowSeed + 0x5f;
                    flowState = next % 128;
                    int batch = next % 2 == 0 ? 1 : 0;
                    while (batch < flashSequence.frameConfig.framesPerBatch) {
                        int current = flowState;
                        int low = current & 0x3f;
                        flowSeed = SharedOutlines.differenceModulo(current ^ 0x3f, ~(low << 1), 1, 128);
                        flashSequence.listener.onFinished();
                        batch++;
                    }
                }
                index++;
                flowSeed = (flowState + 0x13) % 128;
            }
            flowState = (flowSeed + 0x71) % 128;
        } catch (InterruptedException e) {
            // An interrupt ends the loop.
        }
        flowState = (flowSeed + 0x21) % 128;
        return null;
    }

    private static Object enforceFlashRate(Object[] args) {
        flowState = (flowSeed + 0x61) % 128;
        // nanoTime is monotonic, so wall-clock changes do not affect the measured interval.
        long nanoTime = System.nanoTime();
        Long last = lastFlashNanos;
        if (last != null) {
            int next = flowSeed + 0x29;
            flowState = next % 128;
            long elapsed;
            if (next % 2 == 0) {
                elapsed = nanoTime / last.longValue() ^ 0xf4240L;
            } else {
                // This converts nanoseconds to whole milliseconds, truncated. 174,900,000 ns gives
                // 174 and is rejected; 175,000,000 ns gives 175 and passes.
                elapsed = (nanoTime - last.longValue()) / 1000000L;
            }
            if (elapsed < 175L) {
                String message = "Maximum flash rate (175 ms) exceeded, flashing aborted (" + elapsed + " ms)";
                LogUtil.dispatch(new Object[]{TAG, "Epilepsy warning! ".concat(String.valueOf(message))},
                        -627895517, 627895517, (int) System.currentTimeMillis());
                throw new IllegalStateException(message);
            }
        }
        // This is stored only after the check passes, so a rejected call leaves the next check
        // measuring from the last accepted flash.
        lastFlashNanos = nanoTime;
        int after = flowState + 0xf;
        flowSeed = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return null;
    }

    private static Object finishCallCount(Object[] args) {
        FlashSequence flashSequence = (FlashSequence) args[0];
        flowSeed = (flowState + 57) % 128;
        int count = ((Integer) dispatch(new Object[]{flashSequence}, -1547071893, 1547071898,
                System.identityHashCode(flashSequence))).intValue();
        FrameConfig frameConfig = flashSequence.frameConfig;
        // For example, 10 frames with consecutiveFrameCount 4 and framesPerBatch 2 give (10 - 4) *
        // 2 = 12. The result is negative when consecutiveFrameCount exceeds the frame count.
        int result = (count - frameConfig.consecutiveFrameCount) * frameConfig.framesPerBatch;
        int next = flowState + 0x31;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    private static Object applyTiming(Object[] args) {
        FlashSequence flashSequence = (FlashSequence) args[0];
        float timingFactor1 = ((Number) args[1]).floatValue();
        float timingFactor2 = ((Number) args[2]).floatValue();
        flowState = (flowSeed + 0x2f) % 128;
        // The smaller factor sets the delay. With frameSize 100 and factors 0.5 and 0.8, 1 / 0.5 *
        // 100 = 200, which goes to AppHelper with lowDelay and upperDelay. A zero factor makes the
        // inverse infinite.
        double inverse = 1.0d / Math.min(timingFactor1, timingFactor2);
        FrameConfig frameConfig = flashSequence.frameConfig;
        Double clamped = (Double) AppHelper.dispatch(new Object[]{Double.valueOf(inverse * frameConfig.frameSize), Double.valueOf(frameConfig.lowDelay), Double.valueOf(frameConfig.upperDelay)},
                -1200080949, 1200080950,
                (int) System.currentTimeMillis());
        // The cast truncates, so 199.7 becomes 199 ms.
        flashSequence.frameDelay.set((int) clamped.doubleValue());
        flowState = (flowSeed + 47) % 128;
        return null;
    }

    /**
     * Sets the frame delay and starts the flashing loop on a new thread.
     */
    public final void start(float timingFactor1, float timingFactor2) {
        dispatch(new Object[]{this, timingFactor1, timingFactor2}, -500911177, 500911179, System.identityHashCode(this));
    }

    /**
     * Returns the number of frames in the flash sequence.
     */
    public final int getFrameCount() {
        return ((Integer) dispatch(new Object[]{this}, -1547071893, 1547071898, System.identityHashCode(this))).intValue();
    }

    /**
     * Stops execution of the flashing loop. NB. loop may not stop immediately.
     */
    public final void stop() {
        // Only the constructor sets stopped to false, so the loop of a stopped sequence exits at
        // once if started again.
        dispatch(new Object[]{this}, -1666606537, 1666606538, System.identityHashCode(this));
    }

    /**
     * Returns (frame count - consecutiveFrameCount) * framesPerBatch.
     */
    public final int getFinishCallCount() {
        return ((Integer) dispatch(new Object[]{this}, -1387438694, 1387438698, System.identityHashCode(this))).intValue();
    }

    /**
     * Sets the delay between frames from the given factors and the {@link FrameConfig}.
     */
    public final void setTiming(float timingFactor1, float timingFactor2) {
        dispatch(new Object[]{this, timingFactor1, timingFactor2}, 891391620, -891391620, System.identityHashCode(this));
    }
}
