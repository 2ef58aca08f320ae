/*
 * Holds sixteen parameter values in final fields and hands them out through public getters that
 * all route through one static dispatcher. Each getter wraps this instance in a one-element array
 * and calls dispatch with a key and salt whose sum picks a case; that case either reads the field
 * inline or calls a private reader, and the result comes back boxed as Object for the getter to
 * cast and unbox. Besides returning a value, every case rewrites one or both of the static ints
 * seedState and scratchState, which all instances share, so their contents depend on the order of
 * earlier getter calls across the whole process. toString and buildThrow use the same path,
 * producing a text form and a Matrix2 built from the weights.
 */
package com.jallelor.sdk.core.cache;

import android.support.v4.media.session.SharedOutlines;

import java.util.Arrays;

import app.error2.ImageHelpers;
import com.jallelor.sdk.core.util.Matrix2;

/**
 * A set of liveness parameters.
 */
public final class LivenessParameters {
    /**
     * Rolling state shared by the accessors.
     */
    private static int seedState;

    /**
     * Face size scale factors.
     */
    public static final double[] faceSizeScales = new double[]{1.0d, 1.0d, 1.3d};

    /**
     * Rolling state shared by the accessors.
     */
    private static int scratchState;

    /**
     * See {@link #getVectorProgressScale()}
     */
    private final double vectorProgressScale;

    /**
     * See {@link #getFinalDistanceFromTarget()}
     */
    private final double finalDistanceFromTarget;

    /**
     * See {@link #getFinalSizeRatio()}
     */
    private final double finalSizeRatio;

    /**
     * See {@link #isEnableLongerLAPause()}
     */
    private final boolean enableLongerLAPause;

    /**
     * See {@link #getDurationOfPause()}
     */
    private final int durationOfPause;

    /**
     * See {@link #getMaxSmallerTarget()}
     */
    private final double maxSmallerTarget;

    /**
     * See {@link #getFrameCount()}
     */
    private final int frameCount;

    /**
     * See {@link #getLargeFaceThreshold()}
     */
    private final double largeFaceThreshold;

    /**
     * See {@link #getMaximumMotionUpdatesPerCheckpoint()}
     */
    private final int maximumMotionUpdatesPerCheckpoint;

    /**
     * See {@link #getFinalSizeErrorFromTarget()}
     */
    private final double finalSizeErrorFromTarget;

    /**
     * See {@link #getFaceOffset()}
     */
    private final double faceOffset;

    /**
     * See {@link #getMinLargerTarget()}
     */
    private final double minLargerTarget;

    /**
     * See {@link #getWeightsVector()}
     */
    private final double[] weightsVector;

    /**
     * See {@link #getCropRectScale()}
     */
    private final double cropRectScale;

    /**
     * See {@link #getFrameSelectionWindow()}
     */
    private final int frameSelectionWindow;

    /**
     * See {@link #getLocoUpdateInterval()}
     */
    private final double locoUpdateInterval;

    /**
     * Assigns each argument to its field with no checks, so zero, negative or NaN values pass
     * through unchanged; the parameter order here differs from the field declaration order, so
     * callers must follow this signature rather than the field list.
     */
    public LivenessParameters(double locoUpdateInterval, int frameCount, double finalDistanceFromTarget, double finalSizeRatio, double[] weightsVector, double vectorProgressScale, double finalSizeErrorFromTarget, double largeFaceThreshold, int frameSelectionWindow, int maximumMotionUpdatesPerCheckpoint, double faceOffset, double minLargerTarget, double maxSmallerTarget, double cropRectScale, boolean enableLongerLAPause, int durationOfPause) {
        this.locoUpdateInterval = locoUpdateInterval;
        this.frameCount = frameCount;
        this.finalDistanceFromTarget = finalDistanceFromTarget;
        this.finalSizeRatio = finalSizeRatio;
        // Keeps the caller's array reference, so later changes the caller makes to that array show
        // up in describe, getWeightsVector and buildThrow; a null here prints as null through
        // Arrays.toString but makes getWeightsVector fail on weights.length.
        this.weightsVector = weightsVector;
        this.vectorProgressScale = vectorProgressScale;
        this.finalSizeErrorFromTarget = finalSizeErrorFromTarget;
        this.largeFaceThreshold = largeFaceThreshold;
        this.frameSelectionWindow = frameSelectionWindow;
        this.maximumMotionUpdatesPerCheckpoint = maximumMotionUpdatesPerCheckpoint;
        this.faceOffset = faceOffset;
        this.minLargerTarget = minLargerTarget;
        this.maxSmallerTarget = maxSmallerTarget;
        this.cropRectScale = cropRectScale;
        this.enableLongerLAPause = enableLongerLAPause;
        this.durationOfPause = durationOfPause;
    }

    /**
     * Reached as case 1 of dispatch, from toString. Appends every field in constructor order,
     * formats the weights with Arrays.toString, and passes the builder, durationOfPause and the
     * closing brace to ImageHelpers.appendIntChar, whose result is the returned text.
     */
    private static Object describe(Object[] args) {
        LivenessParameters params = (LivenessParameters) args[0];
        String text = ImageHelpers.appendIntChar(new StringBuilder("LivenessParameters{locoUpdateInterval=").append(params.locoUpdateInterval)
                .append(", frameCount=").append(params.frameCount).append(", finalDistanceFromTarget=").append(params.finalDistanceFromTarget)
                .append(", finalSizeRatio=").append(params.finalSizeRatio).append(", weightsVector=")
                .append(Arrays.toString(params.weightsVector)).append(", vectorProgressScale=").append(params.vectorProgressScale)
                .append(", finalSizeErrorFromTarget=").append(params.finalSizeErrorFromTarget).append(", largeFaceThreshold=")
                .append(params.largeFaceThreshold).append(", frameSelectionWindow=").append(params.frameSelectionWindow)
                .append(", maximumMotionUpdatesPerCheckpoint=").append(params.maximumMotionUpdatesPerCheckpoint).append(", faceOffset=")
                .append(params.faceOffset).append(", minLargerTarget=").append(params.minLargerTarget).append(", maxSmallerTarget=")
                .append(params.maxSmallerTarget).append(", cropRectScale=").append(params.cropRectScale).append(", enableLongerLAPause=")
                .append(params.enableLongerLAPause).append(", durationOfPause="), params.durationOfPause, '}');
        // ~state + (state << 1) equals 2*state - state - 1, that is state - 1, so scratchState
        // becomes (seedState + 17) % 128; from seedState 0 that is 17.
        int state = seedState + 18;
        int next = ~state + (state << 1);
        scratchState = next % 128;
        if (next % 2 == 0) {
            int trap = 83 / 0;
        }
        return text;
    }

    /**
     * Case 4 target. Sets seedState to (scratchState + 81) % 128, since (a & b) + (a | b) equals a
     * + b; with scratchState at its initial 95 that gives 176 % 128 = 48. The state write comes
     * before the field read, yet the returned value depends only on the instance.
     */
    private static Object readDurationOfPause(Object[] args) {
        LivenessParameters params = (LivenessParameters) args[0];
        int state = scratchState;
        int next = (state & 0x51) + (state | 0x51);
        seedState = next % 128;
        int parity = next % 2;
        int durationOfPause = params.durationOfPause;
        if (parity != 0) {
            throw null;
        }
        return durationOfPause;
    }

    /**
     * Case 6 target. doubled is 2*(state | 51) and negated is -(state ^ 51), so their sum next is
     * state + 51; that value mod 128 goes to seedState and then feeds the new scratchState below.
     */
    private static Object readMaxSmallerTarget(Object[] args) {
        LivenessParameters params = (LivenessParameters) args[0];
        int state = scratchState;
        int doubled = (state ^ 0x33 | state & 0x33) << 1;
        int negated = -(~state & 0x33 | state & ~0x33);
        int next = (doubled & negated) + (negated | doubled);
        int reduced = next % 128;
        seedState = reduced;
        double maxSmallerTarget;
        if (next % 2 != 0) {
            maxSmallerTarget = params.maxSmallerTarget;
            int trap = 55 / 0;
        } else {
            maxSmallerTarget = params.maxSmallerTarget;
        }
        // mixed + carry is reduced ^ 113 plus twice reduced & 113, which is reduced + 113, so
        // scratchState ends as (seedState + 113) % 128; for seedState 20 that is 133 % 128 = 5.
        int mixed = reduced ^ 0x71;
        int carry = -(-((reduced & 0x71) << 1));
        scratchState = ((mixed ^ carry)
                + ((mixed & carry) << 1)) % 128;
        return maxSmallerTarget;
    }

    /**
     * Returns the value selected by the sum of key and salt.
     */
    public static Object dispatch(Object[] args, int key, int salt, int hash) {
        // The switch value mixes key, salt and the complements of hash and key with weights 521,
        // -1042, -520 and 522. For example getFrameCount passes -203023092 and 203023103, whose
        // sum 11 selects readFrameCount, while buildThrow passes a key and its negation, summing
        // to 0, which no case names.
        int notHash = ~hash;
        int notKey = ~key;
        switch ((~(key | notHash | salt) | (~(hash | notKey) | ~(~salt | notKey))) * 521
                + ((salt | hash) * 521 + ((~(notHash | salt) | key) * -1042 + (salt * -520 + key * 522)))) {
            case 1:
                return describe(args);
            case 2:
                return readFinalDistanceFromTarget(args);
            case 3:
                return readMinLargerTarget(args);
            case 4:
                return readDurationOfPause(args);
            case 5:
                return readVectorProgressScale(args);
            case 6:
                return readMaxSmallerTarget(args);
            case 7:
                return readEnableLongerLAPause(args);
            case 8:
                return readLargeFaceThreshold(args);
            case 9:
                return readMaximumMotionUpdatesPerCheckpoint(args);
            case 10:
                {
                    // Serves getLocoUpdateInterval. The first scratchState write is (seedState +
                    // 69) % 128, since doubled + negated reduces to that; the second replaces it
                    // with (seedState + 41) % 128, so only the latter survives. The double field
                    // is narrowed to float here, which loses precision beyond float and matches
                    // the getter's cast to Float.
                    LivenessParameters params = (LivenessParameters) args[0];
                    int state = seedState;
                    int doubled = (state | 0x45) << 1;
                    int negated = -(state ^ 0x45);
                    scratchState = (((doubled
                            | negated) << 1) - (doubled ^ negated)) % 128;
                    float locoUpdateInterval = (float) params.locoUpdateInterval;
                    scratchState = ((state
                            ^ 0x29) + ((state & 0x29) << 1)) % 128;
                    return locoUpdateInterval;
                }
            case 11:
                return readFrameCount(args);
            case 12:
                {
                    // Sets scratchState to (seedState + 97) % 128 and returns a new array of the
                    // same length as weightsVector, so writes by the caller to the result never
                    // reach the stored field.
                    LivenessParameters params = (LivenessParameters) args[0];
                    int next = seedState
                            + 97;
                    scratchState = next
                            % 128;
                    if (next % 2 == 0) {
                        double[] weights = params.weightsVector;
                        double[] copy = new double[weights.length];
                        System.arraycopy(weights, 0, copy, 1, weights.length);
                        return copy;
                    }
                    // Copies every element from index 0, so the result matches the stored vector
                    // element for element; an empty vector yields an empty array.
                    double[] weights = params.weightsVector;
                    double[] copy = new double[weights.length];
                    System.arraycopy(weights, 0, copy, 0, weights.length);
                    return copy;
                }
            case 13:
                {
                    // sum is scratchState + 48, and ~sum + (sum << 1) equals sum - 1, so seedState
                    // becomes (scratchState + 47) % 128; from 95 that is 142 % 128 = 14.
                    LivenessParameters params = (LivenessParameters) args[0];
                    int state = scratchState;
                    int sum = (state & 0x30) + (state | 0x30);
                    int next = (~sum + (sum << 1)) % 128;
                    seedState = next;
                    double faceOffset = params.faceOffset;
                    // scratchState then takes whatever SharedOutlines.differenceModulo returns for
                    // next & 67, the complement of (next ^ 67 | common), 1 and 128.
                    int common = next & 0x43;
                    scratchState = SharedOutlines.differenceModulo(common,
                            ~(next ^ 0x43 | common), 1, 128);
                    return faceOffset;
                }
            case 14:
                {
                    // mixed + carry equals state + 51, so scratchState briefly holds (seedState +
                    // 51) % 128; the later write replaces it with (seedState + 37) % 128, because
                    // (a & b) + (a | b) is a + b.
                    LivenessParameters params = (LivenessParameters) args[0];
                    int state = seedState;
                    int mixed = state ^ 0x33;
                    int carry = -(-((state & 0x33) << 1));
                    scratchState = (((mixed
                            | carry) << 1) - (mixed ^ carry)) % 128;
                    double finalSizeErrorFromTarget = params.finalSizeErrorFromTarget;
                    scratchState = ((state
                            & 0x25) + (state | 0x25)) % 128;
                    return finalSizeErrorFromTarget;
                }
            case 15:
                return readCropRectScale(args);
            case 16:
                return readFinalSizeRatio(args);
            case 17:
                {
                    // Both statics move forward: scratchState becomes (seedState + 77) % 128, then
                    // seedState becomes that plus 83, mod 128; from seedState 0 these are 77 and
                    // 160 % 128 = 32.
                    LivenessParameters params = (LivenessParameters) args[0];
                    int state = scratchState = (seedState
                            + 77) % 128;
                    int frameSelectionWindow = params.frameSelectionWindow;
                    seedState = (state
                            + 83) % 128;
                    return frameSelectionWindow;
                }
            default:
                {
                    // Reached for any value outside 1 to 17, including the 0 from buildThrow.
                    // Passes the stored weights reference to the Matrix2 constructor and sets
                    // scratchState to (seedState + 1) % 128: (state ^ 1 | low) is state | 1,
                    // ((state | 1) & ~low) is state ^ 1, and 2*(state | 1) - (state ^ 1) is state
                    // + 1.
                    LivenessParameters params = (LivenessParameters) args[0];
                    Matrix2 matrix = new Matrix2(params.weightsVector);
                    int state = seedState;
                    int low = state & 1;
                    scratchState = (((state
                            ^ 1 | low) << 1) - ((state | 1) & ~low)) % 128;
                    return matrix;
                }
        }
    }

    /**
     * Case 2 target. ((state | 7) << 1) - (state ^ 7) equals state + 7, so seedState becomes
     * (scratchState + 7) % 128, and scratchState then takes that value plus 27, mod 128; from 95
     * these are 102 and 129 % 128 = 1.
     */
    private static Object readFinalDistanceFromTarget(Object[] args) {
        LivenessParameters params = (LivenessParameters) args[0];
        int state = scratchState;
        int next = (((state | 7) << 1) - (state ^ 7)) % 128;
        seedState = next;
        double finalDistanceFromTarget = params.finalDistanceFromTarget;
        int sum = (next ^ 0x1b) + ((next & 0x1b) << 1);
        scratchState = sum % 128;
        if (sum % 2 == 0) {
            int trap = 85 / 0;
            return finalDistanceFromTarget;
        }
        return finalDistanceFromTarget;
    }

    /**
     * Case 3 target. The first write sets scratchState to seedState + 67; common | union is union
     * and common ^ union is union minus common, so sum is (state | 69) + (state & 69), that is
     * state + 69, which replaces it.
     */
    private static Object readMinLargerTarget(Object[] args) {
        LivenessParameters params = (LivenessParameters) args[0];
        int state = seedState;
        scratchState = (state + 67) % 128;
        double minLargerTarget = params.minLargerTarget;
        int common = state & 0x45;
        int union = -(-(state ^ 0x45 | common));
        int sum = ((common | union) << 1) - (common ^ union);
        scratchState = sum % 128;
        if (sum % 2 == 0) {
            int trap = 1 / 0;
            return minLargerTarget;
        }
        return minLargerTarget;
    }

    /**
     * Case 5 target. As in readMinLargerTarget, sum reduces to seedState + 113; after the field
     * read scratchState is overwritten with (seedState + 115) % 128, so from seedState 10 it ends
     * at 125.
     */
    private static Object readVectorProgressScale(Object[] args) {
        LivenessParameters params = (LivenessParameters) args[0];
        int state = seedState;
        int common = state & 0x71;
        int union = state ^ 0x71 | common;
        int sum = ((common | union) << 1) - (common ^ union);
        scratchState = sum % 128;
        if (sum % 2 == 0) {
            double vectorProgressScale = params.vectorProgressScale;
            throw null;
        }
        double vectorProgressScale = params.vectorProgressScale;
        scratchState = (((state | 0x73) << 1)
                - (state ^ 0x73)) % 128;
        return vectorProgressScale;
    }

    /**
     * Case 15 target. scratchState becomes (seedState + 41) % 128 while seedState is left
     * untouched.
     */
    private static Object readCropRectScale(Object[] args) {
        LivenessParameters params = (LivenessParameters) args[0];
        int state = seedState;
        int sum = (state & 0x29) + (state | 0x29);
        scratchState = sum % 128;
        double cropRectScale;
        if (sum % 2 == 0) {
            cropRectScale = params.cropRectScale;
            int trap = 40 / 0;
        } else {
            cropRectScale = params.cropRectScale;
        }
        return cropRectScale;
    }

    /**
     * Case 11 target. seedState is written twice from the same scratchState and the second write,
     * (scratchState + 121) % 128, wins; from the initial 95, 95 & 121 is 89, 95 | 121 is 127,
     * their sum is 216, and 216 % 128 = 88.
     */
    private static Object readFrameCount(Object[] args) {
        LivenessParameters params = (LivenessParameters) args[0];
        int state = scratchState;
        seedState = (state + 37) % 128;
        int frameCount = params.frameCount;
        int sum = (state & 0x79) + (state | 0x79);
        seedState = sum % 128;
        if (sum % 2 != 0) {
            int trap = 67 / 0;
            return frameCount;
        }
        return frameCount;
    }

    /**
     * Case 8 target. doubled is 2*(state | 53) and negated is -(state ^ 53), so sum is
     * scratchState + 53 and seedState becomes that mod 128; scratchState is not touched.
     */
    private static Object readLargeFaceThreshold(Object[] args) {
        LivenessParameters params = (LivenessParameters) args[0];
        int state = scratchState;
        int common = state & 0x35;
        int doubled = (state ^ 0x35 | common) << 1;
        int negated = -((state | 0x35) & ~common);
        int sum = (doubled & negated) + (negated | doubled);
        seedState = sum % 128;
        int parity = sum % 2;
        double largeFaceThreshold = params.largeFaceThreshold;
        if (parity != 0) {
            throw null;
        }
        return largeFaceThreshold;
    }

    /**
     * Case 7 target. (state ^ 27) + ((state & 27) << 1) equals state + 27, but the next write
     * replaces scratchState with (seedState + 51) % 128, so only that value remains.
     */
    private static Object readEnableLongerLAPause(Object[] args) {
        LivenessParameters params = (LivenessParameters) args[0];
        int state = seedState;
        scratchState = ((state ^ 0x1b)
                + ((state & 0x1b) << 1)) % 128;
        boolean enableLongerLAPause = params.enableLongerLAPause;
        int sum = ((state | 0x33) << 1) - (state ^ 0x33);
        scratchState = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return enableLongerLAPause;
    }

    /**
     * Case 9 target. scratchState becomes (seedState + 89) % 128, and seedState then becomes that
     * plus 39, mod 128, since the sum expression reduces to reduced + 39; from seedState 0 these
     * are 89 and 128 % 128 = 0.
     */
    private static Object readMaximumMotionUpdatesPerCheckpoint(Object[] args) {
        LivenessParameters params = (LivenessParameters) args[0];
        int next = seedState + 89;
        int reduced = next % 128;
        scratchState = reduced;
        int parity = next % 2;
        int maximumMotionUpdatesPerCheckpoint = params.maximumMotionUpdatesPerCheckpoint;
        if (parity == 0) {
            throw null;
        }
        int common = reduced & 0x27;
        int sum = ((reduced ^ 0x27 | common) << 1) - ((reduced | 0x27) & ~common);
        seedState = sum % 128;
        if (sum % 2 != 0) {
            int trap = 36 / 0;
            return maximumMotionUpdatesPerCheckpoint;
        }
        return maximumMotionUpdatesPerCheckpoint;
    }

    /**
     * Case 16 target. (state & 25) + (state ^ 25 | common) is (state & 25) + (state | 25), which
     * is scratchState + 25, so seedState becomes that mod 128; from 95 it is 120.
     */
    private static Object readFinalSizeRatio(Object[] args) {
        LivenessParameters params = (LivenessParameters) args[0];
        int state = scratchState;
        int common = state & 0x19;
        int sum = common + (state ^ 0x19 | common);
        seedState = sum % 128;
        if (sum % 2 != 0) {
            double finalSizeRatio = params.finalSizeRatio;
            throw null;
        }
        return params.finalSizeRatio;
    }

    /**
     * Returns the loco update interval.
     *
     * @return The loco update interval as a float.
     */
    public final float getLocoUpdateInterval() {
        // Key and salt sum to 10, the case that narrows locoUpdateInterval to float; every getter
        // passes this object's identity hash as the third argument.
        return ((Float) dispatch(new Object[]{this}, -45814852, 45814862, System.identityHashCode(this))).floatValue();
    }

    /**
     * Returns the number of frames.
     *
     * @return The frame count.
     */
    public final int getFrameCount() {
        // The sum 11 selects readFrameCount, whose boxed int matches the Integer cast.
        return ((Integer) dispatch(new Object[]{this}, -203023092, 203023103, System.identityHashCode(this))).intValue();
    }

    /**
     * Returns a copy of the weights vector.
     *
     * @return The weights vector.
     */
    public final double[] getWeightsVector() {
        // The sum 12 selects the copying case, so each call returns a new array.
        return (double[]) dispatch(new Object[]{this}, -230712907, 230712919, System.identityHashCode(this));
    }

    /**
     * Returns the vector progress scale.
     *
     * @return The vector progress scale.
     */
    public final double getVectorProgressScale() {
        // The sum 5 selects readVectorProgressScale.
        return ((Double) dispatch(new Object[]{this}, -327609244, 327609249, System.identityHashCode(this))).doubleValue();
    }

    /**
     * Returns the final size ratio.
     *
     * @return The final size ratio.
     */
    public final double getFinalSizeRatio() {
        // The sum 16 selects readFinalSizeRatio.
        return ((Double) dispatch(new Object[]{this}, -2131910402, 2131910418, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Returns the final distance from target.
     *
     * @return The final distance from target.
     */
    public final double getFinalDistanceFromTarget() {
        // The sum 2 selects readFinalDistanceFromTarget.
        return ((Double) dispatch(new Object[]{this}, -1996107598, 1996107600, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Returns the final size error from target.
     *
     * @return The final size error from target.
     */
    public final double getFinalSizeErrorFromTarget() {
        // Here the key is positive and the salt negative; 530398440 - 530398426 is 14, the inline
        // case for finalSizeErrorFromTarget.
        return ((Double) dispatch(new Object[]{this}, 530398440, -530398426, System.identityHashCode(this))).doubleValue();
    }

    /**
     * Returns the large face threshold.
     *
     * @return The large face threshold.
     */
    public final double getLargeFaceThreshold() {
        // The sum 8 selects readLargeFaceThreshold.
        return ((Double) dispatch(new Object[]{this}, -1311337125, 1311337133, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Returns the frame selection window.
     *
     * @return The frame selection window size.
     */
    public final int getFrameSelectionWindow() {
        // The sum 17 selects the inline case that advances both statics.
        return ((Integer) dispatch(new Object[]{this}, -1632990446, 1632990463, System.identityHashCode(this))).intValue();
    }

    /**
     * Returns the maximum number of motion updates per checkpoint.
     *
     * @return The maximum number of updates.
     */
    public final int getMaximumMotionUpdatesPerCheckpoint() {
        // The sum 9 selects readMaximumMotionUpdatesPerCheckpoint.
        return ((Integer) dispatch(new Object[]{this}, -1905008280, 1905008289, System.identityHashCode(this))).intValue();
    }

    /**
     * Returns whether the longer LA pause is enabled.
     *
     * @return true if the longer pause is enabled.
     */
    public final boolean isEnableLongerLAPause() {
        // The sum 7 selects readEnableLongerLAPause; the Boolean is unboxed by the return.
        return (Boolean) dispatch(new Object[]{this}, 787525741, -787525734, System.identityHashCode(this));
    }

    /**
     * Returns the duration of the pause. See {@link #isEnableLongerLAPause()}.
     */
    public final int getDurationOfPause() {
        // The sum 4 selects readDurationOfPause.
        return ((Integer) dispatch(new Object[]{this}, -1107019599, 1107019603, System.identityHashCode(this))).intValue();
    }

    /**
     * Returns the minimum larger target.
     *
     * @return The minimum larger target.
     */
    public final double getMinLargerTarget() {
        // The sum 3 selects readMinLargerTarget.
        return ((Double) dispatch(new Object[]{this}, -538231441, 538231444, System.identityHashCode(this))).doubleValue();
    }

    /**
     * Returns the maximum smaller target.
     *
     * @return The maximum smaller target.
     */
    public final double getMaxSmallerTarget() {
        // 1142575692 - 1142575686 is 6, which selects readMaxSmallerTarget.
        return ((Double) dispatch(new Object[]{this}, 1142575692, -1142575686, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Returns the crop rect scale.
     *
     * @return The crop rect scale factor.
     */
    public final double getCropRectScale() {
        // The sum 15 selects readCropRectScale.
        return ((Double) dispatch(new Object[]{this}, -1961197045, 1961197060, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Returns the face offset.
     *
     * @return The face offset.
     */
    public final double getFaceOffset() {
        // The sum 13 selects the inline faceOffset case that calls
        // SharedOutlines.differenceModulo.
        return ((Double) dispatch(new Object[]{this}, -508047976, 508047989, System.identityHashCode(this))).doubleValue();
    }

    /**
     * Creates a {@link Matrix2} from this instance's weights vector. See {@link #getWeightsVector()}.
     *
     * @return The constructed {@link Matrix2} instance.
     */
    public final Matrix2 buildThrow() {
        // Key and salt cancel to 0, which no case names, so dispatch falls to its default branch
        // and builds a fresh Matrix2 on each call.
        return (Matrix2) dispatch(new Object[]{this}, 535163163, -535163163,
                System.identityHashCode(this));
    }

    @Override
    public final String toString() {
        // The sum 1 selects describe, whose text matches the String cast.
        return (String) dispatch(new Object[]{this}, 1745088238, -1745088237, System.identityHashCode(this));
    }

    static {
        // -1 - ~95 is -1 + 96 = 95, so scratchState starts at 95 while seedState keeps the default
        // 0; the first getter calls take these as their inputs.
        scratchState = (-1 - ~95) % 128;
    }
}
