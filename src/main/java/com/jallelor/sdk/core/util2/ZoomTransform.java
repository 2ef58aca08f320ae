/*
 * Holds a zoom state of two scale factors and two pivot values, and animates it toward a
 * sub-rectangle of a frame. Each public method packs its arguments into an Object array and calls
 * dispatch with a fixed key and offset; dispatch evaluates one switch over them and runs a case or
 * a private helper that reads or writes the instance fields. fitToBounds computes a target scale
 * and two target pivots, builds 400 ms ValueAnimators with CameraIdleHandler update listeners, and
 * posts an AnimatorSet to the main Looper. The static counters flowState and flowParity are shared
 * by every instance and are rewritten without synchronization by the cases.
 */
package com.jallelor.sdk.core.util2;

import listeners.CameraIdleHandler;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import java.util.Locale;


/**
 * Instances carry mutable zoom state that animators update over time, while the two counters below
 * are class-wide rather than per instance.
 */
public final class ZoomTransform {
    // Control-flow counters; their parity decides which branch of an operation runs.
    private static int flowState = 1;
    /**
     * flowParity starts at 0 and flowState at 1; the cases reduce every new value with % 128
     * before storing it.
     */
    private static int flowParity;
    /**
     * Both scale factors start at 1.0; setScaleFromAnimator and setUniformScale always write
     * scaleX and scaleY together with the same value.
     */
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    /**
     * Both pivots start at 0.5; pivotX is written by setPivotXFromAnimator and pivotY by case 5 of
     * dispatch.
     */
    private float pivotX = 0.5F;
    private float pivotY = 0.5F;

    /**
     * Public static bridge that lets code outside the class drive the private per-animator update
     * on an explicit instance.
     */
    public static void forwardScaleXUpdate(ZoomTransform zoomTransform, ValueAnimator valueAnimator) {
        zoomTransform.applyScaleX(valueAnimator);
    }

    public static void forwardScaleYUpdate(ZoomTransform zoomTransform, ValueAnimator valueAnimator) {
        zoomTransform.applyScaleY(valueAnimator);
    }

    /**
     * Passes this as the first element so the animator built in dispatch gets a listener bound to
     * this instance; the identity hash only serves as the seed argument.
     */
    private ValueAnimator createScaleAnimator(float from, float to) {
        return (ValueAnimator) dispatch(new Object[]{this, Float.valueOf(from), Float.valueOf(to)}, 2070260021, -2070260020, System.identityHashCode(this));
    }

    /**
     * Static variant that packs no instance, so the returned animator has no update listener and
     * callers must attach their own, as animateFitToBounds does.
     */
    private static ValueAnimator createAnimator(float from, float to) {
        return (ValueAnimator) dispatch(new Object[]{Float.valueOf(from), Float.valueOf(to)}, 31186045, -31186034, (int) System.currentTimeMillis());
    }

    private void applyScaleX(ValueAnimator valueAnimator) {
        dispatch(new Object[]{this, valueAnimator}, 567754870, -567754868, System.identityHashCode(this));
    }

    private static void startAnimations(AnimatorSet animatorSet) {
        dispatch(new Object[]{animatorSet}, 857068620, -857068617, (int) System.currentTimeMillis());
    }

    private void applyScaleY(ValueAnimator valueAnimator) {
        dispatch(new Object[]{this, valueAnimator}, -675343439, 675343444, System.identityHashCode(this));
    }

    private void applyPivotX(ValueAnimator valueAnimator) {
        dispatch(new Object[]{this, valueAnimator}, -2063155295, 2063155310, System.identityHashCode(this));
    }

    /**
     * Same bridge pattern as forwardScaleXUpdate, here for the pivot X update.
     */
    public static void forwardPivotXUpdate(ZoomTransform zoomTransform, ValueAnimator valueAnimator) {
        zoomTransform.applyPivotX(valueAnimator);
    }

    /**
     * Public entry so a posted Runnable can start the set through the private startAnimations.
     */
    public static void startSet(AnimatorSet animatorSet) {
        startAnimations(animatorSet);
    }

    /**
     * Packs position, extent and scale; the key triple is the one animateFitToBounds reuses inline
     * to turn a fitted offset into a target pivot.
     */
    private static float interpolate(float position, float extent, float scale) {
        return ((Float) dispatch(new Object[]{position, extent, scale}, 397672546, -397672536, (int) System.currentTimeMillis()))
                .floatValue();
    }

    // Routes every operation of this class through one switch selected by the key arguments.
    public static Object dispatch(Object[] args, int key, int offset, int seed) {
        // The switch value mixes key, offset and seed with bitwise and arithmetic terms; each
        // wrapper supplies its own constant key and offset, and any value outside 1 to 16 falls
        // through to the default case, which formats the fields as text.
        int notKey = ~key;
        int notSeed = ~seed;
        int notOffset = ~offset;
        int keyOrNotSeed = key | notSeed;
        switch ((~keyOrNotSeed | (~(offset | notKey) | ~(seed | notOffset))) * 904
                + ((~(keyOrNotSeed | offset) | ~(notKey | notOffset | seed)) * 904 + ((~(notKey | seed) | ~(notSeed | offset)) * -1808 + (offset * -903 + key * 905)))) {
            case 1:
                {
                    // Case 1 receives the instance, start and end value, builds a 400 ms float
                    // animator and attaches CameraIdleHandler(transform, 0) before returning it.
                    ZoomTransform transform = (ZoomTransform) args[0];
                    float from = ((Number) args[1]).floatValue();
                    float to = ((Number) args[2]).floatValue();
                    int step = flowParity;
                    int doubled = (step ^ 0x1b | step & 0x1b) << 1;
                    int negated = -(0x1b & ~step | step & ~0x1b);
                    int next = (doubled ^ negated) + ((negated & doubled) << 1);
                    flowState = next % 128;
                    ValueAnimator animator;
                    CameraIdleHandler listener;
                    if (next % 2 == 0) {
                        float[] values = new float[2];
                        values[0] = from;
                        values[0] = to;
                        animator = ValueAnimator.ofFloat(values);
                        animator.setDuration(400L);
                        listener = new CameraIdleHandler(transform, 0);
                    } else {
                        animator = ValueAnimator.ofFloat(from, to);
                        animator.setDuration(400L);
                        listener = new CameraIdleHandler(transform, 0);
                    }
                    animator.addUpdateListener(listener);
                    // flowState is rederived from flowParity on exit, for example a parity of 10
                    // gives (10 + 121) % 128 = 3.
                    flowState = (flowParity + 121) % 128;
                    return animator;
                }
            case 2:
                return setScaleFromAnimator(args);
            case 3:
                return startAnimatorSet(args);
            case 4:
                return peekPivotY(args);
            case 5:
                {
                    // Case 5 copies the animator's current value into pivotY; the cast to Float
                    // requires an animator built with ofFloat.
                    ZoomTransform transform = (ZoomTransform) args[0];
                    ValueAnimator animator = (ValueAnimator) args[1];
                    int state = flowState;
                    flowParity = ((state & 0x7b) + (state | 0x7b)) % 128;
                    transform.pivotY = ((Float) animator.getAnimatedValue()).floatValue();
                    int step = flowParity;
                    flowState = ((step & 0xf) + (step | 0xf)) % 128;
                    return null;
                }
            case 6:
                return setUniformScale(args);
            case 7:
                return peekPivotX(args);
            case 8:
                {
                    // Case 8 divides in float, for example 3 and 2 give 1.5, then redispatches
                    // [transform, 1.5] with the key pair that setPivotYValue uses. A zero
                    // denominator yields Infinity or NaN rather than an exception, because the
                    // division is floating point.
                    Object[] scaleArgs = new Object[2];
                    ZoomTransform transform = (ZoomTransform) (scaleArgs[0] = (ZoomTransform) args[0]);
                    int numerator = ((Number) args[1]).intValue();
                    int denominator = ((Number) args[2]).intValue();
                    flowParity = (flowState + 27) % 128;
                    scaleArgs[1] = (float) numerator / denominator;
                    dispatch(scaleArgs, -167077319, 167077325, System.identityHashCode(transform));
                    int state = flowState;
                    int exclusive = state ^ 0x57;
                    int carry = (state & 0x57) << 1;
                    flowParity = ((exclusive ^ carry) + ((carry & exclusive) << 1)) % 128;
                    return null;
                }
            case 9:
                return peekScaleY(args);
            case 10:
                return computeAspectScale(args);
            case 11:
                {
                    // Case 11 builds the same 400 ms float animator as case 1 but attaches no
                    // listener, matching the instance-free arguments createAnimator packs.
                    float from = ((Number) args[0]).floatValue();
                    float to = ((Number) args[1]).floatValue();
                    int state = flowState;
                    flowParity = ((state & 0x4b) + (state | 0x4b)) % 128;
                    ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(400L);
                    int state2 = flowState;
                    int common = state2 & 0x37;
                    int combined = state2 ^ 0x37 | common;
                    flowParity = ((common & combined) + (combined | common)) % 128;
                    return animator;
                }
            case 12:
                {
                    // Case 12 returns an int obtained from RenderBase.dispatch with an empty
                    // argument array; callers unbox it as Integer.
                    flowParity = (flowState + 121) % 128;
                    int heightValue = ((Integer) com.jallelor.sdk.core.gl.RenderBase.dispatch(new Object[0], -466294394,
                            466294403, (int) System.currentTimeMillis())).intValue();
                    int state = flowState;
                    flowParity = android.support.v4.media.session.SharedOutlines.differenceModulo(state
                            & ~0x23 | ~state & 0x23, ~((state & 0x23) << 1), 1, 128);
                    return heightValue;
                }
            case 13:
                {
                    // Case 13 does the same with a different key pair into RenderBase.dispatch.
                    int step = flowParity;
                    int exclusive = step ^ 0x3d;
                    int carry = (step & 0x3d) << 1;
                    flowState = ((exclusive ^ carry) + ((carry & exclusive) << 1)) % 128;
                    int widthValue = ((Integer) com.jallelor.sdk.core.gl.RenderBase.dispatch(new Object[0], -130268272,
                            130268278, (int) System.currentTimeMillis())).intValue();
                    int step2 = flowParity;
                    flowState = (((step2 | 0x11) << 1) - (step2 ^ 0x11)) % 128;
                    return widthValue;
                }
            case 14:
                return peekScaleX(args);
            case 15:
                return setPivotXFromAnimator(args);
            case 16:
                return animateFitToBounds(args);
            default:
                {
                    // The default case formats all four fields with three decimals using the
                    // default Locale, so the decimal separator follows the device locale.
                    Object[] formatArgs = new Object[4];
                    ZoomTransform transform = (ZoomTransform) args[0];
                    int state = flowState;
                    int common = state & 0x3d;
                    flowParity = android.support.v4.media.session.SharedOutlines.differenceModulo((state
                            ^ 0x3d | common) << 1, ~-((state | 0x3d) & ~common), 1, 128);
                    Locale locale = Locale.getDefault();
                    formatArgs[0] = transform.scaleX;
                    formatArgs[1] = transform.scaleY;
                    formatArgs[2] = transform.pivotX;
                    formatArgs[3] = transform.pivotY;
                    String text = String.format(locale, "{sX=%.3f,sY=%.3f,offX=%.3f,offY=%.3f", formatArgs);
                    int state2 = flowState;
                    flowParity = (((state2 | 9) << 1) - (state2 ^ 9)) % 128;
                    return text;
                }
        }
    }

    /**
     * The key triple used here is repeated inline throughout animateFitToBounds wherever the base
     * width is needed.
     */
    private static int baseWidth() {
        return ((Integer) dispatch(new Object[0], -2033599483, 2033599496, (int) System.currentTimeMillis())).intValue();
    }

    /**
     * Likewise repeated inline in animateFitToBounds for the base height, which also serves as the
     * numerator of the target scale.
     */
    private static int baseHeight() {
        return ((Integer) dispatch(new Object[0], -1541130952, 1541130964, (int) System.currentTimeMillis())).intValue();
    }

    /**
     * Copies the animator's current Float value into pivotX; the counter updates around it only
     * advance the shared state.
     */
    private static Object setPivotXFromAnimator(Object[] args) {
        ZoomTransform transform = (ZoomTransform) args[0];
        ValueAnimator animator = (ValueAnimator) args[1];
        int state = flowState;
        int common = state & 0x33;
        int doubled = (state ^ 0x33 | common) << 1;
        int negated = -((state | 0x33) & ~common);
        flowParity = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        transform.pivotX = ((Float) animator.getAnimatedValue()).floatValue();
        int step = flowParity;
        int doubled2 = (step ^ 0x55 | step & 0x55) << 1;
        int negated2 = -(~step & 0x55 | step & ~0x55);
        int next = ((doubled2 | negated2) << 1) - (negated2 ^ doubled2);
        flowState = next % 128;
        if (next % 2 == 0) {
            int trap = 80 / 0;
        }
        return null;
    }

    /**
     * Returns scaleX boxed as Float, so the (Float) cast in the public getters holds.
     */
    private static Object peekScaleX(Object[] args) {
        ZoomTransform transform = (ZoomTransform) args[0];
        int step = flowParity;
        int either = step | 9;
        int doubled = either << 1;
        int negated = -(~(step & 9) & either);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        int state = next % 128;
        flowState = state;
        int parity = next % 2;
        float scaleX = transform.scaleX;
        if (parity == 0) {
            throw null;
        }
        int common = state & 0x53;
        int next2 = ((state | 0x53) & ~common) + (common << 1);
        flowParity = next2 % 128;
        if (next2 % 2 != 0) {
            int trap = 13 / 0;
            return scaleX;
        }
        return scaleX;
    }

    /**
     * Writes one animated value into both scaleY and scaleX, keeping the two scales equal during a
     * zoom animation.
     */
    private static Object setScaleFromAnimator(Object[] args) {
        ZoomTransform transform = (ZoomTransform) args[0];
        ValueAnimator animator = (ValueAnimator) args[1];
        int state = flowState;
        int sum = (state ^ 0x3c) + ((state & 0x3c) << 1);
        int next = ~sum + (sum << 1);
        flowParity = next % 128;
        if (next % 2 != 0) {
            transform.scaleY = transform.scaleX = ((Float) animator.getAnimatedValue()).floatValue();
            throw null;
        }
        transform.scaleY = transform.scaleX = ((Float) animator.getAnimatedValue()).floatValue();
        int state2 = flowState;
        int next2 = (state2 & 0xd) + (state2 | 0xd);
        flowParity = next2 % 128;
        if (next2 % 2 != 0) {
            int trap = 93 / 0;
        }
        return null;
    }

    /**
     * Sets both scales to one value taken from args[1] as a Number, so a boxed Float or Integer
     * both work.
     */
    private static Object setUniformScale(Object[] args) {
        ZoomTransform transform = (ZoomTransform) args[0];
        float scale = ((Number) args[1]).floatValue();
        int state = flowState;
        int common = state & 0x59;
        int exclusive = (state | 0x59) & ~common;
        int carry = -(-(common << 1));
        int next = (exclusive & carry) + (carry | exclusive);
        flowParity = next % 128;
        if (next % 2 != 0) {
            transform.scaleX = scale;
            transform.scaleY = scale;
            throw null;
        }
        transform.scaleX = scale;
        transform.scaleY = scale;
        return null;
    }

    /**
     * Reads scaleY and returns it boxed as Float.
     */
    private static Object peekScaleY(Object[] args) {
        ZoomTransform transform = (ZoomTransform) args[0];
        int state = flowState;
        int common = state & 0x71;
        int either = -(-(state | 0x71));
        int next = (common ^ either) + ((either & common) << 1);
        int step = next % 128;
        flowParity = step;
        int parity = next % 2;
        float scaleY = transform.scaleY;
        if (parity != 0) {
            throw null;
        }
        int next2 = (step & 0x25) - ~(step | 0x25) - 1;
        flowState = next2 % 128;
        if (next2 % 2 == 0) {
            throw null;
        }
        return scaleY;
    }

    /**
     * Starts the AnimatorSet; Android animators need a thread with a Looper, which is why
     * animateFitToBounds posts the start to the main Looper.
     */
    private static Object startAnimatorSet(Object[] args) {
        AnimatorSet set = (AnimatorSet) args[0];
        int next = -2 - ~(flowState + 72);
        flowParity = next % 128;
        int parity = next % 2;
        set.start();
        if (parity != 0) {
            int trap = 34 / 0;
        }
        int next2 = flowParity + 35;
        flowState = next2 % 128;
        if (next2 % 2 == 0) {
            int trap = 52 / 0;
        }
        return null;
    }

    /**
     * Reads pivotY and returns it boxed as Float.
     */
    private static Object peekPivotY(Object[] args) {
        ZoomTransform transform = (ZoomTransform) args[0];
        int step = flowParity;
        int common = step & 0x43;
        int next = (~common & (step | 0x43)) - ~(common << 1) - 1;
        flowState = next % 128;
        int parity = next % 2;
        float pivotY = transform.pivotY;
        if (parity == 0) {
            throw null;
        }
        step += 115;
        flowState = step % 128;
        if (step % 2 == 0) {
            int trap = 9 / 0;
            return pivotY;
        }
        return pivotY;
    }

    /**
     * Reads pivotX and returns it boxed as Float.
     */
    private static Object peekPivotX(Object[] args) {
        ZoomTransform transform = (ZoomTransform) args[0];
        int step = flowParity;
        int next = (step & 0x65) + (step | 0x65);
        flowState = next % 128;
        int parity = next % 2;
        float pivotX = transform.pivotX;
        if (parity == 0) {
            throw null;
        }
        return pivotX;
    }

    /**
     * Expects the instance, a Rect in frame pixel coordinates and the frame Size. It picks a fit
     * direction by comparing aspect ratios, derives target scale and pivots, and then builds and
     * schedules the animations.
     */
    private static Object animateFitToBounds(Object[] args) {
        ZoomTransform transform = (ZoomTransform) args[0];
        Rect rect = (Rect) args[1];
        Size size = (Size) args[2];
        int step = flowParity;
        int shared = step & 0xb;
        int next = shared + (step ^ 0xb | shared);
        flowState = next % 128;
        float targetScale;
        float targetPivotX;
        float targetPivotY;
        computed: {
            float frameAspect;
            float baseAspect;
            fitHeight: {
                if (next % 2 == 0) {
                    frameAspect = (float) size.getWidth() % size.getHeight();
                    baseAspect = (float) ((Integer) dispatch(new Object[0], -2033599483, 2033599496,
                            (int) System.currentTimeMillis())).intValue() + ((Integer) dispatch(new Object[0], -1541130952,
                            1541130964, (int) System.currentTimeMillis())).intValue();
                    if (!(baseAspect < frameAspect)) {
                        break fitHeight;
                    }
                } else {
                    // frameAspect is frame width over height; baseAspect divides the base width by
                    // the base height, both fetched with the same key triples as baseWidth and
                    // baseHeight.
                    frameAspect = (float) size.getWidth() / size.getHeight();
                    baseAspect = (float) ((Integer) dispatch(new Object[0], -2033599483, 2033599496,
                            (int) System.currentTimeMillis())).intValue() / ((Integer) dispatch(new Object[0], -1541130952,
                            1541130964, (int) System.currentTimeMillis())).intValue();
                    // When the base is not narrower than the frame, control leaves this block and
                    // takes the height-fit path below.
                    if (!(baseAspect < frameAspect)) {
                        break fitHeight;
                    }
                }
                // The frame is wider than the base size: fit by width.
                Object[] pivotYArgs = new Object[3];
                Object[] pivotXArgs = new Object[3];
                // Width fit: the fitted image takes the base width and keeps the frame aspect. For
                // example, a 1920x1080 frame (1.778) on a 1080x1920 base gives 1080 by 1080 /
                // 1.778 = 607.
                Size fitted = new Size(baseWidth(), (int) (baseWidth() / frameAspect));
                float ratio = (float) rect.width() / size.getWidth();
                // The crop keeps the rect's share of the frame width. A 960-wide rect in a 1920
                // frame gives ratio 0.5, so cropWidth is 540 and the crop height is 540 / 0.5625 =
                // 960.
                int cropWidth = (int) (fitted.getWidth() * ratio);
                Size crop = new Size(cropWidth, (int) (cropWidth / baseAspect));
                // The target scale is the base height over the crop height, 1920 / 960 = 2.0 in
                // the example.
                targetScale = (float) ((Integer) dispatch(new Object[0], -1541130952, 1541130964, (int) System.currentTimeMillis()))
                        .intValue() / crop.getHeight();
                float left = rect.left;
                // Maps rect.left from frame pixels into the fitted width, for example 1080 / 1920
                // * 480 = 270.
                float scaledLeft = fitted.getWidth() * 1.0F / size.getWidth() * left;
                int height = size.getHeight();
                int negBottom = -rect.bottom;
                // The following chain combines rect.bottom, the frame height and the identity hash
                // into one int, which is then scaled by fitted height over frame height to form
                // scaledBottom.
                int hash = System.identityHashCode(transform);
                int term1 = negBottom * 522;
                int term2 = -(-(height * -520));
                int term3 = term1 & term2;
                int term4 = (term1 | term2) & ~term3;
                int term5 = term3 << 1;
                int term6 = ((term4 | term5) << 1) - (term4 ^ term5);
                int term7 = ~hash;
                int term8 = term7 & (term7 | hash);
                int term9 = ~(term8 ^ height | term8 & height);
                int term10 = (term9 & negBottom | negBottom ^ term9) * -1042;
                int term11 = term6 & term10;
                int term12 = -(-(term10 ^ term6 | term11));
                int term13 = (term11 & term12) + (term12 | term11);
                int term14 = (height ^ hash | height & hash) * 521;
                int term15 = term13 & term14;
                int term16 = term14 ^ term13 | term15;
                int term17 = ((term15 | term16) << 1) - (term16 ^ term15);
                int term18 = ~negBottom;
                int term19 = (term18 | negBottom) & term18;
                int term20 = ~height;
                int term21 = ~term19 & term20 | ~term20 & term19;
                int term22 = term20 & term19;
                int term23 = term21 & term22 | term21 ^ term22;
                int term24 = ~term23;
                int term25 = (term23 | term24) & term24;
                int term26 = term18 & hash;
                int term27 = (hash | term18) & ~term26;
                int term28 = ~(term27 & term26 | term27 ^ term26);
                int term29 = term25 & term28;
                int term30 = (term28 | term25) & ~term29;
                int term31 = term30 & term29 | term30 ^ term29;
                int term32 = term18 & term8 | ~term8 & negBottom;
                int term33 = term8 & negBottom;
                int term34 = term33 & term32 | term32 ^ term33;
                int term35 = term34 & height;
                int term36 = (term34 | height) & ~term35 | term35;
                int term37 = ~term36;
                int term38 = (term36 | term37) & term37;
                int term39 = ~term38 & term31 | ~term31 & term38;
                int term40 = term38 & term31;
                int term41 = (term40 & term39 | term39 ^ term40) * 521;
                int term42 = term17 & term41;
                float scaledBottom = fitted.getHeight() * 1.0F / size.getHeight() * (((term41 | term17) & ~term42) + (term42 << 1));
                int baseHeightValue = ((Integer) dispatch(new Object[0], -1541130952, 1541130964,
                        (int) System.currentTimeMillis())).intValue();
                int negFittedHeight = -fitted.getHeight();
                float baseWidthValue = ((Integer) dispatch(new Object[0], -2033599483, 2033599496, (int) System.currentTimeMillis()))
                        .intValue();
                pivotXArgs[0] = scaledLeft;
                pivotXArgs[1] = baseWidthValue;
                pivotXArgs[2] = targetScale;
                // The pivot is computed with the same key triple as interpolate, from the
                // horizontal offset, the base width and the target scale.
                targetPivotX = ((Float) dispatch(pivotXArgs, 397672546, -397672536, (int) System.currentTimeMillis())).floatValue();
                float baseHeightFloat = ((Integer) dispatch(new Object[0], -1541130952, 1541130964, (int) System.currentTimeMillis()))
                        .intValue();
                // (a & b) - ~(a | b) - 1 equals a + b, so this is (baseHeight - fittedHeight) / 2
                // + scaledBottom, the vertical centring margin plus the scaled bottom offset. In
                // the example, (1920 - 607) / 2 = 656.5.
                pivotYArgs[0] = ((baseHeightValue & negFittedHeight) - ~(baseHeightValue | negFittedHeight) - 1) / 2.0F + scaledBottom;
                pivotYArgs[1] = baseHeightFloat;
                pivotYArgs[2] = targetScale;
                targetPivotY = ((Float) dispatch(pivotYArgs, 397672546, -397672536, (int) System.currentTimeMillis())).floatValue();
                int step2 = flowParity;
                int common2 = step2 & 0x77;
                int exclusive2 = (step2 | 0x77) & ~common2;
                int carry2 = common2 << 1;
                flowState = ((exclusive2
                        & carry2) + (exclusive2 | carry2)) % 128;
                break computed;
            }
            // Otherwise fit by height.
            Object[] pivotYArgs = new Object[3];
            Object[] pivotXArgs = new Object[3];
            // Height fit: the fitted image takes the base height and keeps the frame aspect. For
            // example, a 1080x1920 frame (0.5625) on a 1920x1080 base gives 607 by 1080.
            Size fitted = new Size((int) (baseHeight() * frameAspect), baseHeight());
            float ratio = (float) rect.height() / size.getHeight();
            // A 960-tall rect in a 1920 frame gives ratio 0.5, so cropHeight is 540 and the crop
            // is 960 by 540, making the target scale 1080 / 540 = 2.0.
            int cropHeight = (int) (fitted.getHeight() * ratio);
            Size crop = new Size((int) (cropHeight * baseAspect), cropHeight);
            targetScale = (float) ((Integer) dispatch(new Object[0], -1541130952, 1541130964, (int) System.currentTimeMillis()))
                    .intValue() / crop.getHeight();
            float left = rect.left;
            float scaledLeft = fitted.getWidth() * 1.0F / size.getWidth() * left;
            int height = size.getHeight();
            int negBottom = -rect.bottom;
            int common = height & negBottom;
            // (h & nb) + (nb ^ h | common) equals h + nb, so the scaled value is the frame height
            // minus rect.bottom, mapped into the fitted height.
            float scaledBottom = fitted.getHeight() * 1.0F / size.getHeight() * (common + (negBottom ^ height | common));
            int baseWidthValue = ((Integer) dispatch(new Object[0], -2033599483, 2033599496, (int) System.currentTimeMillis()))
                    .intValue();
            int negFittedWidth = -fitted.getWidth();
            int common2 = baseWidthValue & negFittedWidth;
            int either = negFittedWidth ^ baseWidthValue | common2;
            float baseWidthFloat = ((Integer) dispatch(new Object[0], -2033599483, 2033599496, (int) System.currentTimeMillis()))
                    .intValue();
            // common2 plus either equals baseWidth - fittedWidth, so the X input is half the
            // horizontal margin plus scaledLeft. In the example, (1920 - 607) / 2 = 656.5.
            pivotXArgs[0] = ((common2 ^ either) + ((either & common2) << 1)) / 2.0F + scaledLeft;
            pivotXArgs[1] = baseWidthFloat;
            pivotXArgs[2] = targetScale;
            targetPivotX = ((Float) dispatch(pivotXArgs, 397672546, -397672536, (int) System.currentTimeMillis())).floatValue();
            float baseHeightFloat = ((Integer) dispatch(new Object[0], -1541130952, 1541130964, (int) System.currentTimeMillis()))
                    .intValue();
            pivotYArgs[0] = scaledBottom;
            pivotYArgs[1] = baseHeightFloat;
            pivotYArgs[2] = targetScale;
            targetPivotY = ((Float) dispatch(pivotYArgs, 397672546, -397672536, (int) System.currentTimeMillis())).floatValue();
            int state = flowState;
            int exclusive = state & ~0x23 | ~state & 0x23;
            int carry = (state & 0x23) << 1;
            flowParity = ((exclusive ^ carry)
                    + ((carry & exclusive) << 1)) % 128;
        }
        Object[] scaleArgs = new Object[3];
        // The scale animation starts from the current scaleX only; scaleY is assumed equal because
        // every writer sets both together.
        float scaleX = transform.scaleX;
        scaleArgs[0] = transform;
        scaleArgs[1] = scaleX;
        scaleArgs[2] = targetScale;
        ValueAnimator scaleAnimator = (ValueAnimator) dispatch(scaleArgs, 2070260021, -2070260020, System.identityHashCode(transform));
        // The pivot animators use createAnimator's key triple, so they come back without listeners
        // and get CameraIdleHandler instances tagged 1 and 2 below.
        ValueAnimator pivotXAnimator = (ValueAnimator) dispatch(new Object[]{transform.pivotX, targetPivotX}, 31186045, -31186034,
                (int) System.currentTimeMillis());
        ValueAnimator pivotYAnimator = (ValueAnimator) dispatch(new Object[]{transform.pivotY, targetPivotY}, 31186045, -31186034,
                (int) System.currentTimeMillis());
        pivotXAnimator.addUpdateListener(new CameraIdleHandler(transform, 1));
        pivotYAnimator.addUpdateListener(new CameraIdleHandler(transform, 2));
        AnimatorSet set = new AnimatorSet();
        // All three animators are tied to start together; each keeps the 400 ms duration it was
        // built with.
        set.play(scaleAnimator).with(pivotXAnimator).with(pivotYAnimator);
        // The set is started on the main thread through a Handler on the main Looper, after this
        // method returns, so the fields still hold their old values when fitToBounds returns.
        new Handler(Looper.getMainLooper()).post(() -> startSet(set));
        int state = flowState;
        int sum = (state & 0x70) + (state | 0x70);
        int next2 = ~sum + (sum << 1);
        flowParity = next2 % 128;
        if (next2 % 2 != 0) {
            int trap = 9 / 0;
        }
        return null;
    }

    /**
     * Divides position by extent and combines the ratio with the scale. On the odd-parity branch,
     * position 100, extent 200 and scale 2 give 0.5 * 2 / (2 - 1) = 1.0; a scale of exactly 1 or
     * an extent of 0 yields Infinity or NaN instead of an exception.
     */
    private static Object computeAspectScale(Object[] args) {
        float position = ((Number) args[0]).floatValue();
        float extent = ((Number) args[1]).floatValue();
        float scale = ((Number) args[2]).floatValue();
        int step = flowParity;
        int doubled = (step ^ 0x6f | step & 0x6f) << 1;
        int negated = -(~step & 0x6f | step & ~0x6f);
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        int state = next % 128;
        flowState = state;
        int parity = next % 2;
        float ratio = position / extent;
        float result = parity == 0 ? ratio - scale - (scale + 1.0F) : ratio * scale / (scale - 1.0F);
        int exclusive = state ^ 0x7b;
        int doubled2 = (state & 0x7b | exclusive) << 1;
        int negated2 = -exclusive;
        int next2 = (doubled2 ^ negated2) + ((negated2 & doubled2) << 1);
        flowParity = next2 % 128;
        if (next2 % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Uses the same key pair that case 8 redispatches with after computing its ratio.
     */
    private void setPivotYValue(float value) {
        dispatch(new Object[]{this, Float.valueOf(value)}, -167077319, 167077325, System.identityHashCode(this));
    }

    /**
     * Returns as soon as the animations are posted, so the getters still report the old values
     * until the main Looper runs the set.
     */
    public final void fitToBounds(Rect rect, Size size) {
        dispatch(new Object[]{this, rect, size}, -1357600671, 1357600687, System.identityHashCode(this));
    }

    /**
     * Passes the numerator itself as the seed, where the other wrappers use the identity hash or
     * the clock.
     */
    public final void updatePivot(int numerator, int denominator) {
        dispatch(new Object[]{this, Integer.valueOf(numerator), Integer.valueOf(denominator)}, -41539050, 41539058, numerator);
    }

    /**
     * Each getter unboxes the Float that its dispatch case returns.
     */
    public final float getScaleX() {
        return ((Float) dispatch(new Object[]{this}, -1809178845, 1809178854, System.identityHashCode(this))).floatValue();
    }

    public final float getScaleY() {
        return ((Float) dispatch(new Object[]{this}, -43791914, 43791918, System.identityHashCode(this))).floatValue();
    }

    public final float getPivotX() {
        return ((Float) dispatch(new Object[]{this}, 155883461, -155883447, System.identityHashCode(this))).floatValue();
    }

    public final float getPivotY() {
        return ((Float) dispatch(new Object[]{this}, 1301728168, -1301728161, System.identityHashCode(this))).floatValue();
    }

    @Override // java.lang.Object
    public final String toString() {
        // Produces the four fields at three decimals each, formatted with the default locale.
        return (String) dispatch(new Object[]{this}, 341597167, -341597167, System.identityHashCode(this));
    }
}
