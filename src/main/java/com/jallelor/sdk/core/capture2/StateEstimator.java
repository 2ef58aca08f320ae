/*
 * Estimates capture conditions from camera readings and smoothed samples, and turns them into
 * pass/fail flags and a ScoreSnapshot by evaluating text expressions. The constructor builds eight
 * expression chains with the comparison operators, the h/ho functions and the A/F variables.
 * storeSample, storeError, setFrameWeight and the two clock methods feed readings in.
 * buildSnapshot binds the readings as single-letter variables, evaluates the expressions and
 * stores a snapshot that getDebugReport formats. setHandler stages a histogram and commitState
 * promotes it along with the live high-curve value, so the committed and pending level lookups can
 * differ until the next commit. Private work goes through the static dispatch method, and the two
 * static counters are shared by every instance.
 */
package com.jallelor.sdk.core.capture2;

import android.content.Context;
import android.text.TextUtils;

import com.jallelor.sdk.core.cache.DoubleFormatter;
import com.jallelor.sdk.core.camera.CameraParams;
import com.jallelor.sdk.core.camera.ExifData;
import com.jallelor.sdk.core.util.AppHelper;
import com.jallelor.sdk.core.util.Smoother;

import java.util.Locale;

/**
 * Public entry points lock the instance and call the private helpers while holding that lock. The
 * public static comparison helpers (lessThan, and, or and the rest) take no lock and write only
 * the two static counters.
 */
public class StateEstimator {
    // State for the opaque branch conditions below.
    private static int flowState = 1;
    private static int flowCheck;
    /**
     * Expression whose result is the sample that sampleLowCurve offers to lowCurve. It is
     * evaluated from the case-8 block of dispatch on every buildSnapshot.
     */
    private IdentityToken thresholdBreakerA;
    /**
     * Expression that advanceClock re-binds with the variable p before evaluating it. Its outcome
     * ends up in activeFlagL and in the return value.
     */
    private IdentityToken thresholdBreakerB;
    /**
     * Expression that advanceSecondaryClock re-binds with p. Its outcome ends up in activeFlagK.
     */
    private IdentityToken thresholdBreakerC;
    /**
     * Expression evaluated only when buildSnapshot is called with active set. Its result then
     * replaces levelValue, the variable v.
     */
    private IdentityToken thresholdBreakerD;
    /**
     * Histogram staged by setHandler. pendingLevelImpl reads it directly, and commitState copies
     * it into committedHandler.
     */
    private PixelHistogram pendingHandler;
    /**
     * Histogram promoted by commitState. committedLevelImpl falls back to pendingHandler while
     * this is null, so before the first commit both lookups read the same histogram at the same
     * position.
     */
    private PixelHistogram committedHandler;
    /**
     * Expression whose raw result buildSnapshot stores in sessionN.
     */
    private IdentityToken breakerV;
    /**
     * Expression whose result, compared with exactly 1.0, sets readyFlag.
     */
    private IdentityToken breakerX;
    /**
     * Expression whose result, compared with exactly 1.0, sets stableFlag.
     */
    private IdentityToken breakerY;
    /**
     * Expression whose result, compared with exactly 1.0, sets settledFlag.
     */
    private IdentityToken breakerZ;
    /**
     * Smoother fed by sampleLowCurve. Its current value is bound as c. When the reported level is
     * 0.0, buildSnapshot uses log2 of this value as the level.
     */
    private final Smoother lowCurve;
    /**
     * Smoother fed by storeError. Its current value is bound as s and gates pendingLevelImpl.
     * commitState freezes it into cachedSample.
     */
    private final Smoother highCurve;
    /**
     * High-curve value captured at the last commitState, and null until the first commit.
     * committedLevelImpl then reads the live highCurve value instead. Case 14 passes this value
     * together with the live high value to AppHelper to produce so.
     */
    private Double cachedSample;
    /**
     * Bound as t and used as the divisor in computeEvImpl. e stays 0.0 unless this is positive.
     */
    private double focusValue;
    /**
     * Bound as a. storeSample sets it from the frame, paired with 0.0.
     */
    private double baseTime;
    /**
     * Level read from the last frame. A value of exactly 0.0 makes buildSnapshot derive the level
     * from lowCurve instead.
     */
    private double reportedLevel;
    /**
     * Bound as n. Starts at 1.8, and enters e as its square.
     */
    private double gainValue;
    /**
     * Bound as i. Starts at 100.0, the same value storeSample pairs with its reading.
     */
    private double maxValue;
    /**
     * First value of each snapshot. The F variable of the expressions received this field's value
     * when the constructor built them, which is 0.0.
     */
    private double frameWeight;
    /**
     * Last ExifData passed to storeSample. createSnapshot copies 14 camera fields from it, and
     * reports all of them as null while it is null.
     */
    private ExifData currentConfig;
    /**
     * Set by storeSample; false whenever the frame's max reading is null.
     */
    private boolean activeFlagT;
    /**
     * Set by storeSample; false whenever the frame's gain reading is null.
     */
    private boolean activeFlagS;
    /**
     * True exactly when the last frame carried a non-null focus reading.
     */
    private boolean activeFlagW;
    /**
     * Bound as e. buildSnapshot recomputes it first, so every evaluation in that call sees the
     * fresh value.
     */
    private double evValue;
    /**
     * Bound as v. This is the level after the optional adjustment by expression D.
     */
    private double levelValue;
    /**
     * Bound as vo. buildSnapshot sets it to the level before the adjustment, and commitState sets
     * it to the final levelValue.
     */
    private double previousLevelValue;
    /**
     * Readiness outcome of the last buildSnapshot; false until the first call.
     */
    private boolean readyFlag;
    /**
     * Stability outcome of the last buildSnapshot; false until the first call.
     */
    private boolean stableFlag;
    /**
     * Settled outcome of the last buildSnapshot; false until the first call.
     */
    private boolean settledFlag;
    /**
     * Raw result of the breakerV expression at the last buildSnapshot. Starts at 1.0 and is
     * returned by getSessionN.
     */
    private double sessionN;
    /**
     * Outcome of the last advanceClock call, copied into the snapshot.
     */
    private boolean activeFlagL;
    /**
     * Outcome of the last advanceSecondaryClock call, copied into the snapshot.
     */
    private boolean activeFlagK;
    /**
     * Value that the last advanceClock or advanceSecondaryClock call bound as p. Whichever clock
     * ran most recently wins.
     */
    private double lastTime;
    /**
     * Last result of buildSnapshot. debugReportImpl returns before formatting anything while this
     * is null.
     */
    private ScoreSnapshot snapshot;
    private final Context context;
    /**
     * Source of the camera's maximum frame rate, which case 11 binds as z.
     */
    private final CameraParams settings;
    /**
     * Asked on every evaluation for the text that IdentityToken evaluates. Each call site passes
     * its own key, so different decisions run different text against their expressions.
     */
    private final GlyphFill textResolver;

    /**
     * Sum-16 case: asks IdentityToken.Key for three values from key and hands all three to one
     * AppHelper operation, which returns the result.
     */
    private static double keyValue(String expression, IdentityToken.Key key) {
        return ((Double) dispatch(new Object[]{expression, key}, -781819851, 781819867, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    /**
     * Binds a time derived from timestampMillis as p on thresholdBreakerB, then evaluates it with
     * text from textResolver. The time is also kept in lastTime. The outcome is stored in
     * activeFlagL and returned, so the next snapshot reports the same answer the caller got.
     */
    public final synchronized boolean advanceClock(long timestampMillis) {
        int state = flowState;
        int masked = state & 3;
        int next = masked - ~(state ^ 3 | masked) - 1;
        flowCheck = next % 128;
        boolean matched;
        // decided ends with matched assigned. Breaking out of mismatch skips the success
        // assignment and lands on the code that sets false.
        decided: {
            mismatch: {
                if (next % 2 != 0) {
                    Object[] args = new Object[3];
                    Object[] bindArgs = new Object[3];
                    double seconds = lastTime = timestampMillis + 1000.0;
                    // The binding call returns a token, and the evaluation below uses that
                    // returned token. The thresholdBreakerB field is only the starting point for
                    // each call.
                    IdentityToken expression = (IdentityToken) (bindArgs[0] = thresholdBreakerB);
                    bindArgs[1] = "p";
                    bindArgs[2] = seconds;
                    IdentityToken bound = (IdentityToken) IdentityToken.dispatch(bindArgs, -21105336, 21105355,
                            System.identityHashCode(expression));
                    Object[] textArgs = new Object[1];
                    GlyphFill resolver = (GlyphFill) (textArgs[0] = textResolver);
                    args[0] = this;
                    args[1] = bound;
                    args[2] = (String) GlyphFill.dispatch(textArgs, -1310567739, 1310567754,
                            System.identityHashCode(resolver));
                    if (((Double) dispatch(args, -1450713927, 1450713945, System.identityHashCode(this))).doubleValue()
                            != 0.0) {
                        break mismatch;
                    }
                } else {
                    Object[] args = new Object[3];
                    Object[] bindArgs = new Object[3];
                    // Milliseconds become seconds here, for example 1500 gives 1.5. The same value
                    // goes into lastTime and into p in one statement.
                    double seconds = lastTime = timestampMillis / 1000.0;
                    IdentityToken expression = (IdentityToken) (bindArgs[0] = thresholdBreakerB);
                    bindArgs[1] = "p";
                    bindArgs[2] = seconds;
                    IdentityToken bound = (IdentityToken) IdentityToken.dispatch(bindArgs, -21105336, 21105355,
                            System.identityHashCode(expression));
                    Object[] textArgs = new Object[1];
                    GlyphFill resolver = (GlyphFill) (textArgs[0] = textResolver);
                    args[0] = this;
                    args[1] = bound;
                    args[2] = (String) GlyphFill.dispatch(textArgs, -1310567739, 1310567754,
                            System.identityHashCode(resolver));
                    // On this path only a result of exactly 1.0 counts as a match. A result of 0.5
                    // or NaN breaks to the mismatch branch and returns false.
                    if (((Double) dispatch(args, -1450713927, 1450713945, System.identityHashCode(this))).doubleValue()
                            != 1.0) {
                        break mismatch;
                    }
                }
                // Reached only after a matching result; sets matched and leaves the labelled
                // block.
                int current = flowState;
                int common = current & 0x53;
                flowCheck = (common + (current ^ 0x53 | common)) % 128;
                matched = true;
                break decided;
            }
            int current = flowCheck;
            int combined = current | 5;
            flowState = android.support.v4.media.session.SharedOutlines.differenceModulo(combined << 1, ~-(~(current & 5) & combined), 1, 128);
            matched = false;
        }
        // Written before returning so that activeFlagL, copied into the next snapshot, agrees with
        // the returned value.
        activeFlagL = matched;
        int current = flowState;
        int flipped = current ^ 0x29;
        flowCheck = android.support.v4.media.session.SharedOutlines.differenceModulo((current & 0x29 | flipped) << 1, ~-flipped, 1, 128);
        return matched;
    }

    /**
     * Copies readings out of one ExifData frame into the fields the expressions read. Each reading
     * is paired through AppHelper with the value the constructor starts from (0.0, 100.0, 1.8,
     * 0.01). Presence flags are kept for the max, gain and focus readings. The lock covers all of
     * it, so buildSnapshot never sees half a frame.
     */
    public final void storeSample(ExifData config) {
        // The value paired with baseTime and reportedLevel.
        Double zero = 0.0;
        synchronized (this) {
            int state = flowCheck;
            int both = state & 0x3d;
            int either = (state | 0x3d) & ~both;
            int doubled = -(-(both << 1));
            flowState = ((either ^ doubled) + ((either & doubled) << 1)) % 128;
            // baseTime, later bound as a, comes from one ExifData reading passed to AppHelper
            // together with 0.0.
            baseTime = ((Double) AppHelper.dispatch(new Object[]{(Double) ExifData.dispatch(new Object[]{config},
                    2064348187, -2064348176, System.identityHashCode(config)), zero}, -1447588311, 1447588318,
                    (int) System.currentTimeMillis())).doubleValue();
            Double maxSample = (Double) ExifData.dispatch(new Object[]{config}, 402585101, -402585101,
                    System.identityHashCode(config));
            boolean focusPresent = false;
            boolean maxPresent;
            // A null max reading takes the else branch and leaves activeFlagT false. The null
            // itself is still handed to AppHelper next to 100.0.
            if (maxSample != null) {
                int current = flowState;
                int sum = (current ^ 0x47) + ((current & 0x47) << 1);
                int mod = sum % 128;
                flowCheck = mod;
                maxPresent = sum % 2 == 0;
                int common = mod & 0x4b;
                int merged = mod ^ 0x4b | common;
                flowState = ((common & merged) + (merged | common)) % 128;
            } else {
                int current = flowState;
                int common = current & 7;
                flowCheck = android.support.v4.media.session.SharedOutlines.differenceModulo((current ^ 7 | common) << 1,
                        ~-((current | 7) & ~common), 1, 128);
                maxPresent = false;
            }
            activeFlagT = maxPresent;
            // maxValue is later bound as i; 100.0 matches the constructor's start value.
            maxValue = ((Double) AppHelper.dispatch(new Object[]{maxSample, 100.0}, -1447588311, 1447588318,
                    (int) System.currentTimeMillis())).doubleValue();
            Double gainSample = (Double) ExifData.dispatch(new Object[]{config}, 1976962093, -1976962078,
                    System.identityHashCode(config));
            boolean gainPresent;
            // A null gain reading goes to the else branch and activeFlagS ends up false.
            if (gainSample != null) {
                int current = flowCheck;
                int shifted = (current ^ 0x73 | current & 0x73) << 1;
                int negated = -(~current & 0x73 | current & ~0x73);
                int sum = (shifted & negated) + (negated | shifted);
                int mod = sum % 128;
                flowState = mod;
                gainPresent = sum % 2 != 0;
                int common = mod & 0x1b;
                flowCheck = android.support.v4.media.session.SharedOutlines.differenceModulo((mod | 0x1b) & ~common, ~-(-(common << 1)), 1,
                        128);
            } else {
                int current = flowState;
                int flipped = current ^ 0x7b;
                int carried = -(-((current & 0x7b) << 1));
                flowCheck = (((flipped | carried) << 1) - (carried ^ flipped)) % 128;
                gainPresent = false;
            }
            activeFlagS = gainPresent;
            // gainValue is later bound as n and squared in computeEvImpl. 1.8 matches the
            // constructor's start value.
            gainValue = ((Double) AppHelper.dispatch(new Object[]{gainSample, 1.8}, -1447588311, 1447588318,
                    (int) System.currentTimeMillis())).doubleValue();
            // A result of exactly 0.0 here sends buildSnapshot to the level derived from lowCurve.
            reportedLevel = ((Double) AppHelper.dispatch(new Object[]{(Double) ExifData.dispatch(new Object[]{config},
                    1780916277, -1780916264, System.identityHashCode(config)), zero}, -1447588311, 1447588318,
                    (int) System.currentTimeMillis())).doubleValue();
            Double focusSample = (Double) ExifData.dispatch(new Object[]{config}, -790331718, 790331724,
                    System.identityHashCode(config));
            // focusPresent starts out false, so only a non-null focus reading sets activeFlagW.
            if (focusSample != null) {
                int current = flowState;
                flowCheck = (((current | 0x29) << 1) - (current ^ 0x29)) % 128;
                focusPresent = true;
            } else {
                int current = flowCheck;
                int common = current & 0x1d;
                flowState = (common + (current ^ 0x1d | common)) % 128;
            }
            activeFlagW = focusPresent;
            // 0.01 is the constructor's start value and is positive, which is what computeEvImpl
            // needs before it computes a non-zero e.
            focusValue = ((Double) AppHelper.dispatch(new Object[]{focusSample, 0.01}, -1447588311, 1447588318,
                    (int) System.currentTimeMillis())).doubleValue();
            // Unlike the other readings, this one is paired with the current frameWeight rather
            // than a constant. A weight set earlier through setFrameWeight is what goes to
            // AppHelper alongside the reading.
            frameWeight = ((Double) AppHelper.dispatch(new Object[]{(Double) ExifData.dispatch(new Object[]{config},
                    528450003, -528449987, System.identityHashCode(config)), frameWeight}, -1447588311, 1447588318,
                    (int) System.currentTimeMillis())).doubleValue();
            // Stored after the numeric fields. createSnapshot reads the 14 camera fields through
            // this reference.
            this.currentConfig = config;
            int current = flowCheck;
            int common = current & 0x6f;
            int merged = current ^ 0x6f | common;
            int next = (common ^ merged) + ((merged & common) << 1);
            flowState = next % 128;
            if (next % 2 == 0) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
    }

    /**
     * Computes e and the level, evaluates the decision expressions, and stores and returns a new
     * snapshot. The order matters: each evaluation binds the fields as they stand at that moment,
     * so later steps see the results of earlier ones.
     */
    public final synchronized ScoreSnapshot buildSnapshot(boolean active) {
        int state = flowState;
        int flipped = state ^ 3;
        int carried = (state & 3) << 1;
        flowCheck = (((flipped | carried) << 1) - (carried ^ flipped)) % 128;
        // evValue is refreshed before any evaluation, so every expression below binds the current
        // e.
        evValue = ((Double) dispatch(new Object[]{this}, 1569984723, -1569984711, System.identityHashCode(this)))
                .doubleValue();
        double level = this.reportedLevel;
        int nextCheck;
        // A non-zero reported level is used as it is. For 0.0 the level becomes log2 of lowCurve's
        // value: a smoothed 16 gives 4.0, and an empty curve gives -1.0.
        if (level != 0.0) {
            nextCheck = (flowState + 105) % 128;
        } else {
            level = ((Double) dispatch(new Object[]{this}, 304806258, -304806248, System.identityHashCode(this)))
                    .doubleValue();
            int current = flowState;
            nextCheck = android.support.v4.media.session.SharedOutlines.differenceModulo(current & ~0x79 | ~current & 0x79,
                    ~-(-((current & 0x79) << 1)), 1, 128);
        }
        flowCheck = nextCheck;
        // v and vo both start equal to this level, so when expression D runs next it sees v == vo.
        levelValue = level;
        previousLevelValue = level;
        // Only when active does expression D's result replace v. vo keeps the unadjusted level, so
        // the later expressions can compare the two.
        if (active) {
            int current = flowState + 9;
            flowCheck = current % 128;
            if (current % 2 != 0) {
                Object[] args = new Object[3];
                IdentityToken expression = thresholdBreakerD;
                Object[] textArgs = new Object[1];
                GlyphFill resolver = (GlyphFill) (textArgs[0] = textResolver);
                args[0] = this;
                args[1] = expression;
                args[2] = (String) GlyphFill.dispatch(textArgs, 381874351, -381874340, System.identityHashCode(resolver));
                levelValue = ((Double) dispatch(args, -1450713927, 1450713945, System.identityHashCode(this)))
                        .doubleValue();
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            Object[] args = new Object[3];
            IdentityToken expression = thresholdBreakerD;
            Object[] textArgs = new Object[1];
            GlyphFill resolver = (GlyphFill) (textArgs[0] = textResolver);
            args[0] = this;
            args[1] = expression;
            args[2] = (String) GlyphFill.dispatch(textArgs, 381874351, -381874340, System.identityHashCode(resolver));
            levelValue = ((Double) dispatch(args, -1450713927, 1450713945, System.identityHashCode(this))).doubleValue();
            int latest = flowState;
            int combined = latest | 0xf;
            int shifted = combined << 1;
            int negated = -(~(latest & 0xf) & combined);
            flowCheck = ((shifted ^ negated) + ((negated & shifted) << 1)) % 128;
        }
        // The low curve is sampled after the level was read. This frame's A-expression sample
        // therefore affects the next snapshot's derived level, but the c bound in the evaluations
        // below already includes it.
        dispatch(new Object[]{this}, 863282764, -863282756, System.identityHashCode(this));
        Object[] readyArgs = new Object[3];
        IdentityToken readyExpression = this.breakerX;
        Object[] readyText = new Object[1];
        GlyphFill readyResolver = (GlyphFill) (readyText[0] = textResolver);
        readyArgs[0] = this;
        readyArgs[1] = readyExpression;
        readyArgs[2] = (String) GlyphFill.dispatch(readyText, -583745164, 583745183,
                System.identityHashCode(readyResolver));
        double readyResult = ((Double) dispatch(readyArgs, -1450713927, 1450713945, System.identityHashCode(this)))
                .doubleValue();
        boolean settled = false;
        boolean ready;
        // Only exactly 1.0 counts as ready. Any other result, including 0.9 or NaN, leaves
        // readyFlag false.
        if (readyResult == 1.0) {
            int current = flowCheck;
            int common = current & 0x37;
            int merged = current ^ 0x37 | common;
            flowState = (((common | merged) << 1) - (merged ^ common)) % 128;
            ready = true;
        } else {
            int current = flowState;
            int common = current & 0x7b;
            flowCheck = android.support.v4.media.session.SharedOutlines.differenceModulo((current | 0x7b) & ~common, ~-(-(common << 1)), 1,
                    128);
            ready = false;
        }
        readyFlag = ready;
        Object[] stableArgs = new Object[3];
        IdentityToken stableExpression = this.breakerY;
        Object[] stableText = new Object[1];
        GlyphFill stableResolver = (GlyphFill) (stableText[0] = textResolver);
        stableArgs[0] = this;
        stableArgs[1] = stableExpression;
        stableArgs[2] = (String) GlyphFill.dispatch(stableText, 1466281928, -1466281914,
                System.identityHashCode(stableResolver));
        boolean stable;
        // Same exact-1.0 test as readiness, applied to expression Y.
        if (((Double) dispatch(stableArgs, -1450713927, 1450713945, System.identityHashCode(this))).doubleValue()
                == 1.0) {
            int current = flowState;
            int mod = (((current | 0x6d) << 1) - (current ^ 0x6d)) % 128;
            flowCheck = mod;
            int common = mod & 0x37;
            flowState = (((mod ^ 0x37 | common) << 1) - ((mod | 0x37) & ~common)) % 128;
            stable = true;
        } else {
            int current = flowCheck;
            int common = current & 0x65;
            int either = (current | 0x65) & ~common;
            int doubled = common << 1;
            flowState = ((either & doubled) + (either | doubled)) % 128;
            stable = false;
        }
        stableFlag = stable;
        Object[] settledArgs = new Object[3];
        IdentityToken settledExpression = this.breakerZ;
        Object[] settledText = new Object[1];
        GlyphFill settledResolver = (GlyphFill) (settledText[0] = textResolver);
        settledArgs[0] = this;
        settledArgs[1] = settledExpression;
        settledArgs[2] = (String) GlyphFill.dispatch(settledText, -1079341381, 1079341387,
                System.identityHashCode(settledResolver));
        // Same exact-1.0 test, applied to expression Z. settled was initialised to false for the
        // other case.
        if (((Double) dispatch(settledArgs, -1450713927, 1450713945, System.identityHashCode(this))).doubleValue()
                == 1.0) {
            int current = flowState;
            int flippedBits = current ^ 9;
            int carriedBits = (current & 9) << 1;
            flowCheck = (((flippedBits | carriedBits) << 1) - (carriedBits ^ flippedBits)) % 128;
            settled = true;
        } else {
            int current = flowCheck;
            flowState = (((current | 0x13) << 1) - (current ^ 0x13)) % 128;
        }
        settledFlag = settled;
        Object[] sessionArgs = new Object[3];
        IdentityToken sessionExpression = this.breakerV;
        Object[] sessionText = new Object[1];
        GlyphFill sessionResolver = (GlyphFill) (sessionText[0] = textResolver);
        sessionArgs[0] = this;
        sessionArgs[1] = sessionExpression;
        sessionArgs[2] = (String) GlyphFill.dispatch(sessionText, -1331519140, 1331519148,
                System.identityHashCode(sessionResolver));
        // sessionN keeps the raw number rather than a 1.0 test, so any value the expression yields
        // is reported as it is.
        sessionN = ((Double) dispatch(sessionArgs, -1450713927, 1450713945, System.identityHashCode(this)))
                .doubleValue();
        // createSnapshot runs last so it sees the flags and levels set above. The result is kept
        // for getDebugReport and also returned.
        ScoreSnapshot created = snapshot = createSnapshot();
        int current = flowCheck;
        int common = current & 0x5b;
        int either = (current | 0x5b) & ~common;
        int doubled = common << 1;
        flowState = ((either ^ doubled) + ((either & doubled) << 1)) % 128;
        return created;
    }

    /**
     * Feeds highCurve. A non-null value goes to the Smoother operation that case 8 also uses to
     * add to lowCurve. Null calls a different Smoother operation on highCurve. Callers see the
     * effect later through s, so and the pending and committed level lookups.
     */
    public final synchronized void storeError(Double value) {
        int state = flowState;
        int sum = (state & 0x37) + (state | 0x37);
        flowCheck = sum % 128;
        if (sum % 2 == 0) {
            // A non-null value is passed straight to highCurve, and the method then returns.
            if (value != null) {
                Object[] args = new Object[2];
                Smoother curve = (Smoother) (args[0] = highCurve);
                args[1] = value;
                Double smoothed = (Double) Smoother.dispatch(args, 712276516, -712276514,
                        System.identityHashCode(curve));
                int current = flowState;
                flowCheck = (((current | 0x4b) << 1) - (current ^ 0x4b)) % 128;
                return;
            }
            // Null reaches this branch, which calls Smoother with the curve alone and no value.
            Object[] args = new Object[1];
            Smoother.dispatch(args, 433294285, -433294284, System.identityHashCode(args[0] = highCurve));
            int current = flowState;
            int flipped = current & ~0x15 | ~current & 0x15;
            int carried = -(-((current & 0x15) << 1));
            int next = (flipped ^ carried) + ((carried & flipped) << 1);
            flowCheck = next % 128;
            if (next % 2 != 0) {
                try {
                    int trap = 57 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Null leaves frameWeight unchanged. Otherwise the float is widened to double: 0.75f stays
     * exactly 0.75, while 0.1f becomes 0.10000000149011612.
     */
    public final synchronized void setFrameWeight(Float weight) {
        try {
            int state = flowState;
            int common = state & 0x2f;
            int shifted = (state ^ 0x2f | common) << 1;
            int negated = -((state | 0x2f) & ~common);
            int sum = (shifted ^ negated) + ((negated & shifted) << 1);
            flowCheck = sum % 128;
            Throwable e;
            int current;
            if (sum % 2 != 0) {
                try {
                    int trap = 10 / 0;
                } catch (Throwable caught) {
                    e = caught;
                    throw e;
                }
                if (weight != null) {
                    frameWeight = weight.floatValue();
                    current = flowCheck;
                    flowState = ((current ^ 1) + ((current & 1) << 1)) % 128;
                }
            } else if (weight != null) {
                frameWeight = weight.floatValue();
                current = flowCheck;
                flowState = ((current ^ 1) + ((current & 1) << 1)) % 128;
            }
            int latest = flowState;
            int flipped = latest ^ 0x35;
            int carried = -(-((latest & 0x35) << 1));
            int next = (flipped & carried) + (carried | flipped);
            flowCheck = next % 128;
            if (next % 2 == 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable caught) {
                e = caught;
            }
            throw e;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sum 19: 1.0 when both operands equal 1.0, otherwise 0.0. The operator character is checked
     * for type only.
     */
    private static double andValue(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, 82433301, -82433282,
                (int) System.currentTimeMillis())).doubleValue();
    }

    /**
     * Sum 18: binds the current readings as variables on expression and evaluates text against it;
     * evaluateImpl does the work.
     */
    private double evaluate(IdentityToken expression, String text) {
        return ((Double) dispatch(new Object[]{this, expression, text}, -1450713927, 1450713945,
                System.identityHashCode(this))).doubleValue();
    }

    /**
     * Sum 2: 0.0 only when neither operand is 1.0, otherwise 1.0.
     */
    private static double orValue(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, -1250923675, 1250923677,
                (int) System.currentTimeMillis())).doubleValue();
    }

    /**
     * Sum 9: turns key into a position and reads the pending histogram level there.
     */
    private double pendingValue(String expression, IdentityToken.Key key) {
        return ((Double) dispatch(new Object[]{this, expression, key}, 598563016, -598563007,
                System.identityHashCode(this))).doubleValue();
    }

    /**
     * Sum 17: pending histogram level at position scaled to 0..1, or -1.0 when the data is absent.
     */
    private double pendingLevel(double position) {
        return ((Double) dispatch(new Object[]{this, position}, 1078313788, -1078313771, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Stages the histogram only. pendingLevelImpl uses it at once, while committedLevelImpl keeps
     * the earlier committed one until commitState, unless none was committed yet.
     */
    public final synchronized void setHandler(PixelHistogram handler) {
        int state = flowState;
        int next = -2 - ~((state ^ 0x16) + ((state & 0x16) << 1));
        flowCheck = next % 128;
        if (next % 2 == 0) {
            pendingHandler = handler;
            return;
        }
        pendingHandler = handler;
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sum 0 falls to the default case: 1.0 when left > right, otherwise 0.0. A NaN on either side
     * also gives 0.0.
     */
    private static double greaterThanValue(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, -560030649, 560030649,
                (int) System.currentTimeMillis())).doubleValue();
    }

    // The operation is selected by the sum of the two keys.
    public static Object dispatch(Object[] params, int first, int second, int salt) {
        // Boxed results; the comparison cases return these 0.0 and 1.0 objects and never a third
        // value.
        double zeroValue = 0.0;
        Double falseResult = 0.0;
        Double trueResult = 1.0;
        int notFirst = ~first;
        int notSecond = ~second;
        // The key arithmetic reduces to first + second. For example, -1450713927 and 1450713945
        // give 18 and reach evaluateImpl, and 863282764 and -863282756 give 8 and reach the inline
        // sampling block.
        switch ((~(notFirst | salt) | notSecond) * 318 + ((~(first | salt) | ~(notSecond | first)) * -318
                + ((~(second | (~salt | first)) | ~(notFirst | notSecond | salt)) * -318
                + (second * 319 + first * -317)))) {
            case 1:
                return greaterOrEqualImpl(params);
            case 2:
                return orImpl(params);
            case 3:
                return highCurveValueImpl(params);
            case 4:
                return initExpressionsImpl(params);
            case 5:
                return lessOrEqualImpl(params);
            case 6:
                return lessThanImpl(params);
            case 7:
                return committedLevelImpl(params);
            case 8:
                {
                    // Case 8 (sampleLowCurve) evaluates thresholdBreakerA with its own text key
                    // and may add the result to lowCurve.
                    Object[] args = new Object[3];
                    Object[] textArgs = new Object[1];
                    StateEstimator estimator = (StateEstimator) params[0];
                    int state = flowState;
                    int common = state & 0x4d;
                    int merged = state ^ 0x4d | common;
                    flowCheck = (((common | merged) << 1) - (merged ^ common)) % 128;
                    IdentityToken expression = estimator.thresholdBreakerA;
                    GlyphFill resolver = (GlyphFill) (textArgs[0] = estimator.textResolver);
                    args[0] = estimator;
                    args[1] = expression;
                    args[2] = (String) GlyphFill.dispatch(textArgs, -1085331404, 1085331409,
                            System.identityHashCode(resolver));
                    double sample = ((Double) dispatch(args, -1450713927, 1450713945,
                            System.identityHashCode(estimator))).doubleValue();
                    // The test is written as sample >= 0.0 and not as !(sample < 0.0), so that a
                    // NaN sample takes the path that adds nothing.
                    if (sample >= 0.0) {
                        int current = flowCheck;
                        flowState = ((current & 0x4f) + (current | 0x4f)) % 128;
                        // Samples above 100000 are not added. A focusValue above 10 also blocks
                        // the add. For example, 250 with focus 0.01 is added, 250 with focus 12 is
                        // not, and a NaN focus does not block it.
                        if (sample <= 100000.0) {
                            flowState = ((current & ~0x23 | ~current & 0x23) + ((current & 0x23) << 1)) % 128;
                            if (!(estimator.focusValue > 10.0)) {
                                Object[] addArgs = new Object[2];
                                Smoother curve = (Smoother) (addArgs[0] = estimator.lowCurve);
                                addArgs[1] = sample;
                                Double smoothed = (Double) Smoother.dispatch(addArgs, 712276516, -712276514,
                                        System.identityHashCode(curve));
                                int latest = flowState;
                                int low = latest & 0x23;
                                int either = (latest | 0x23) & ~low;
                                int doubled = low << 1;
                                flowCheck = (((either | doubled) << 1) - (either ^ doubled)) % 128;
                                return null;
                            }
                        }
                    }
                    Locale.getDefault();
                    int latest = flowState;
                    flowCheck = ((latest ^ 0x2d) + ((latest & 0x2d) << 1)) % 128;
                    return null;
                }
            case 9:
                return pendingValueImpl(params);
            case 10:
                return smoothedLowLevelImpl(params);
            case 11:
                {
                    // Case 11 (configValue) supplies z, the camera's maximum frame rate from
                    // settings, as a double.
                    StateEstimator estimator = (StateEstimator) params[0];
                    int current = flowCheck;
                    flowState = (((current | 0x33) << 1) - (current ^ 0x33)) % 128;
                    Number number = estimator.settings.getMaxFps();
                    if (number == null) {
                        int latest = flowState;
                        int shifted = (latest | 7) << 1;
                        int negated = -(latest & ~7 | ~latest & 7);
                        int sum = ((shifted | negated) << 1) - (shifted ^ negated);
                        flowCheck = sum % 128;
                        double fallback = sum % 2 == 0 ? 1.0 : zeroValue;
                        latest += 87;
                        flowCheck = latest % 128;
                        return fallback;
                    }
                    // A present frame rate such as 30 is returned as 30.0.
                    double value = number.doubleValue();
                    int after = flowCheck;
                    int common = after & 0x27;
                    int merged = -(-(after ^ 0x27 | common));
                    flowState = ((common & merged) + (merged | common)) % 128;
                    return value;
                }
            case 12:
                return computeEvImpl(params);
            case 13:
                return debugReportImpl(params);
            case 14:
                {
                    // Case 14 (cachedOrHighValue) gives AppHelper the frozen cachedSample and the
                    // live highCurve value from case 3, using the operation storeSample uses for
                    // reading-and-default pairs. The result is bound as so.
                    Object[] orArgs = new Object[2];
                    Object[] highArgs = new Object[1];
                    StateEstimator estimator = (StateEstimator) params[0];
                    int current = flowCheck;
                    int common = current & 0x7b;
                    int either = (current | 0x7b) & ~common;
                    int doubled = -(-(common << 1));
                    flowState = ((either & doubled) + (either | doubled)) % 128;
                    Double cached = estimator.cachedSample;
                    highArgs[0] = estimator;
                    orArgs[0] = cached;
                    orArgs[1] = ((Double) dispatch(highArgs, 612534240, -612534237,
                            System.identityHashCode(estimator))).doubleValue();
                    double value = ((Double) AppHelper.dispatch(orArgs, -1447588311, 1447588318,
                            (int) System.currentTimeMillis())).doubleValue();
                    int latest = flowState;
                    flowCheck = (-2 - ~(((latest | 0x18) << 1) - (latest ^ 0x18))) % 128;
                    return value;
                }
            case 15:
                return committedValueImpl(params);
            case 16:
                {
                    // Case 16 calls the same IdentityToken.Key operation three times on key, then
                    // gives the three results to AppHelper's combining operation.
                    String expression = (String) params[0];
                    Object[] combineArgs = new Object[3];
                    Object[] thirdArgs = new Object[1];
                    Object[] secondArgs = new Object[1];
                    Object[] firstArgs = new Object[1];
                    IdentityToken.Key key = (IdentityToken.Key) params[1];
                    firstArgs[0] = key;
                    int current = flowState;
                    int common = current & 0x43;
                    int merged = current ^ 0x43 | common;
                    flowCheck = (((common | merged) << 1) - (merged ^ common)) % 128;
                    secondArgs[0] = key;
                    double firstValue = ((Double) IdentityToken.Key.dispatch(firstArgs, -590408078, 590408081,
                            System.identityHashCode(key))).doubleValue();
                    thirdArgs[0] = key;
                    double secondValue = ((Double) IdentityToken.Key.dispatch(secondArgs, -590408078, 590408081,
                            System.identityHashCode(key))).doubleValue();
                    double thirdValue = ((Double) IdentityToken.Key.dispatch(thirdArgs, -590408078, 590408081,
                            System.identityHashCode(key))).doubleValue();
                    combineArgs[0] = firstValue;
                    combineArgs[1] = secondValue;
                    combineArgs[2] = thirdValue;
                    double combined = ((Double) AppHelper.dispatch(combineArgs, -1200080949, 1200080950,
                            (int) System.currentTimeMillis())).doubleValue();
                    int latest = flowCheck;
                    flowState = android.support.v4.media.session.SharedOutlines.differenceModulo(latest & 0xf, ~(latest | 0xf), 1, 128);
                    return combined;
                }
            case 17:
                return pendingLevelImpl(params);
            case 18:
                return evaluateImpl(params);
            case 19:
                {
                    // Case 19: the operator character is cast to check its type but plays no part
                    // in the result. Which test runs depends only on the keys.
                    double left = ((Number) params[0]).doubleValue();
                    ((Character) params[1]).getClass();
                    double right = ((Number) params[2]).doubleValue();
                    int current = flowState;
                    int sum = (current & ~0x37 | ~current & 0x37) + ((current & 0x37) << 1);
                    flowCheck = sum % 128;
                    // Both arms of the conditional test the same thing. The result is therefore
                    // 1.0 exactly when left and right are both 1.0: and(1, '&', 1) is 1.0, and
                    // and(1, '&', 0.999) is 0.0.
                    if ((sum % 2 != 0 ? 1.0 == left : 1.0 == left) && 1.0 == right) {
                        int common = current & 0xd;
                        int mod = (common + (current ^ 0xd | common)) % 128;
                        flowCheck = mod;
                        flowState = (((mod ^ 0x31 | mod & 0x31) << 1) - (~mod & 0x31 | mod & ~0x31)) % 128;
                        return trueResult;
                    }
                    flowCheck = android.support.v4.media.session.SharedOutlines.differenceModulo(current & 0x67, ~-(-(current | 0x67)), 1, 128);
                    return falseResult;
                }
            case 20:
                return lowCurveValueImpl(params);
            case 21:
                {
                    // Expression with the comparison operators, the h/ho level functions and the A/F variables.
                    Object[] fArgs = new Object[3];
                    Object[] aArgs = new Object[3];
                    Object[] hoArgs = new Object[3];
                    Object[] hArgs = new Object[3];
                    // Case 21 (createExpression): each registration call takes the token returned
                    // by the previous call and returns the next one. The token returned after F is
                    // the finished expression, and reordering the chain changes what it contains.
                    StateEstimator estimator = (StateEstimator) params[0];
                    Object[] euroArgs = new Object[2];
                    Object[] poundArgs = new Object[2];
                    Object[] orArgs = new Object[2];
                    Object[] andArgs = new Object[2];
                    Object[] lessArgs = new Object[2];
                    Object[] greaterArgs = new Object[2];
                    Object[] clampArgs = new Object[3];
                    // Each call starts from a new IdentityToken, so the eight expressions that
                    // initExpressionsImpl builds share no token.
                    IdentityToken base = (IdentityToken) (clampArgs[0] = new IdentityToken());
                    clampArgs[1] = "clamp";
                    clampArgs[2] = new ForwardingEvaluator();
                    IdentityToken withClamp = (IdentityToken) (greaterArgs[0] = (IdentityToken) IdentityToken.dispatch(
                            clampArgs, 515826074, -515826066, System.identityHashCode(base)));
                    // The comparison symbols are registered with 10 and & and | with 5. Each
                    // symbol gets its own ComparisonOperator index, from 2 to 7.
                    greaterArgs[1] = new IdentityToken.Operator('>', 10, 10, 66, false,
                            new ComparisonOperator(2));
                    IdentityToken withGreater = (IdentityToken) (lessArgs[0] = (IdentityToken) IdentityToken.dispatch(
                            greaterArgs, -1345205645, 1345205656, System.identityHashCode(withClamp)));
                    lessArgs[1] = new IdentityToken.Operator('<', 10, 10, 66, false,
                            new ComparisonOperator(3));
                    IdentityToken withLess = (IdentityToken) (andArgs[0] = (IdentityToken) IdentityToken.dispatch(
                            lessArgs, -1345205645, 1345205656, System.identityHashCode(withGreater)));
                    andArgs[1] = new IdentityToken.Operator('&', 5, 5, 66, false, new ComparisonOperator(4));
                    IdentityToken withAnd = (IdentityToken) (orArgs[0] = (IdentityToken) IdentityToken.dispatch(
                            andArgs, -1345205645, 1345205656, System.identityHashCode(withLess)));
                    orArgs[1] = new IdentityToken.Operator('|', 5, 5, 66, false, new ComparisonOperator(5));
                    IdentityToken withOr = (IdentityToken) (poundArgs[0] = (IdentityToken) IdentityToken.dispatch(
                            orArgs, -1345205645, 1345205656, System.identityHashCode(withAnd)));
                    poundArgs[1] = new IdentityToken.Operator('\u00a3', 10, 10, 66, false,
                            new ComparisonOperator(6));
                    IdentityToken withPound = (IdentityToken) (euroArgs[0] = (IdentityToken) IdentityToken.dispatch(
                            poundArgs, -1345205645, 1345205656, System.identityHashCode(withOr)));
                    euroArgs[1] = new IdentityToken.Operator('\u20ac', 10, 10, 66, false,
                            new ComparisonOperator(7));
                    IdentityToken withEuro = (IdentityToken) (hArgs[0] = (IdentityToken) IdentityToken.dispatch(
                            euroArgs, -1345205645, 1345205656, System.identityHashCode(withPound)));
                    hArgs[1] = "h";
                    // h and ho are both given this estimator and differ only by the index passed
                    // to SwitchingEvaluator, 0 and 1.
                    hArgs[2] = new SwitchingEvaluator(estimator, 0);
                    IdentityToken withH = (IdentityToken) (hoArgs[0] = (IdentityToken) IdentityToken.dispatch(hArgs,
                            515826074, -515826066, System.identityHashCode(withEuro)));
                    hoArgs[1] = "ho";
                    hoArgs[2] = new SwitchingEvaluator(estimator, 1);
                    IdentityToken withHo = (IdentityToken) (aArgs[0] = (IdentityToken) IdentityToken.dispatch(hoArgs,
                            515826074, -515826066, System.identityHashCode(withH)));
                    aArgs[1] = "A";
                    // A receives whatever ValueProvider returns at build time. createSnapshot asks
                    // ValueProvider again for its second argument, so the two values can differ.
                    aArgs[2] = ((Double) ValueProvider.dispatch(new Object[0], -456815146, 456815148,
                            (int) System.currentTimeMillis())).doubleValue();
                    IdentityToken withA = (IdentityToken) (fArgs[0] = (IdentityToken) IdentityToken.dispatch(aArgs,
                            991263719, -991263699, System.identityHashCode(withHo)));
                    fArgs[1] = "F";
                    // F receives frameWeight as it stands now. Built from the constructor, that is
                    // 0.0.
                    fArgs[2] = estimator.frameWeight;
                    IdentityToken withF = (IdentityToken) IdentityToken.dispatch(fArgs, -21105336, 21105355,
                            System.identityHashCode(withA));
                    int current = flowCheck;
                    int common = current & 0x51;
                    flowState = (common + (current ^ 0x51 | common)) % 128;
                    return withF;
                }
            default:
                {
                    // Default case, reached by sum 0: a strict greater-than test on the two
                    // numbers.
                    double left = ((Number) params[0]).doubleValue();
                    ((Character) params[1]).getClass();
                    double right = ((Number) params[2]).doubleValue();
                    int current = flowState;
                    int common = current & 0x71;
                    int either = (current | 0x71) & ~common;
                    int doubled = common << 1;
                    int mod = ((either & doubled) + (either | doubled)) % 128;
                    flowCheck = mod;
                    // NaN on either side makes this false and gives 0.0: greaterThan(3, '>', 2) is
                    // 1.0, and greaterThan(2, '>', 2) is 0.0.
                    if (left > right) {
                        mod += 37;
                        flowState = mod % 128;
                        return trueResult;
                    }
                    int low = mod & 0x73;
                    int merged = ~low & (mod | 0x73);
                    int carried = -(-(low << 1));
                    flowState = (((merged | carried) << 1) - (carried ^ merged)) % 128;
                    return falseResult;
                }
        }
    }

    /**
     * Sum 1: 0.0 when left < right or either side is NaN.
     */
    private static double greaterOrEqualValue(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, -1562061130, 1562061131,
                (int) System.currentTimeMillis())).doubleValue();
    }

    /**
     * Sum 15: turns key into a position and reads the committed histogram level there.
     */
    private double committedValue(String expression, IdentityToken.Key key) {
        return ((Double) dispatch(new Object[]{this, expression, key}, -1052006231, 1052006246,
                System.identityHashCode(this))).doubleValue();
    }

    /**
     * Same flow as advanceClock, but with thresholdBreakerC, its own text key and activeFlagK.
     * Both methods write lastTime, so the snapshot's p reflects whichever clock ran last.
     */
    public final synchronized boolean advanceSecondaryClock(long timestampMillis) {
        int state = flowState;
        int sum = (state & 0x1f) + (state | 0x1f);
        flowCheck = sum % 128;
        boolean matched;
        decided: {
            if (sum % 2 != 0) {
                Object[] args = new Object[3];
                Object[] bindArgs = new Object[3];
                double seconds = lastTime = timestampMillis - 1000.0;
                IdentityToken expression = (IdentityToken) (bindArgs[0] = thresholdBreakerC);
                bindArgs[1] = "p";
                bindArgs[2] = seconds;
                IdentityToken bound = (IdentityToken) IdentityToken.dispatch(bindArgs, -21105336, 21105355,
                        System.identityHashCode(expression));
                Object[] textArgs = new Object[1];
                GlyphFill resolver = (GlyphFill) (textArgs[0] = textResolver);
                args[0] = this;
                args[1] = bound;
                args[2] = (String) GlyphFill.dispatch(textArgs, 1499922828, -1499922815,
                        System.identityHashCode(resolver));
                if (((Double) dispatch(args, -1450713927, 1450713945, System.identityHashCode(this))).doubleValue()
                        != 0.0) {
                    flowState = (flowCheck + 37) % 128;
                    matched = false;
                    break decided;
                }
            } else {
                Object[] args = new Object[3];
                Object[] bindArgs = new Object[3];
                // 3000 ms becomes 3.0 seconds, stored in lastTime and bound as p.
                double seconds = lastTime = timestampMillis / 1000.0;
                IdentityToken expression = (IdentityToken) (bindArgs[0] = thresholdBreakerC);
                bindArgs[1] = "p";
                bindArgs[2] = seconds;
                IdentityToken bound = (IdentityToken) IdentityToken.dispatch(bindArgs, -21105336, 21105355,
                        System.identityHashCode(expression));
                Object[] textArgs = new Object[1];
                GlyphFill resolver = (GlyphFill) (textArgs[0] = textResolver);
                args[0] = this;
                args[1] = bound;
                args[2] = (String) GlyphFill.dispatch(textArgs, 1499922828, -1499922815,
                        System.identityHashCode(resolver));
                // On this path only a result of exactly 1.0 is a match; anything else returns
                // false.
                if (((Double) dispatch(args, -1450713927, 1450713945, System.identityHashCode(this))).doubleValue()
                        != 1.0) {
                    flowState = (flowCheck + 37) % 128;
                    matched = false;
                    break decided;
                }
            }
            int current = flowCheck;
            int common = current & 0x61;
            int merged = -(-(current | 0x61));
            flowState = ((common ^ merged) + ((merged & common) << 1)) % 128;
            matched = true;
        }
        // Kept so that the next snapshot reports the same outcome the caller received.
        activeFlagK = matched;
        int current = flowState;
        int common = current & 0x2d;
        int next = common - ~-(-(current ^ 0x2d | common)) - 1;
        flowCheck = next % 128;
        if (next % 2 == 0) {
            return matched;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sum 5: 0.0 when left > right or either side is NaN.
     */
    private static double lessOrEqualValue(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, -268006515, 268006520,
                (int) System.currentTimeMillis())).doubleValue();
    }

    /**
     * Sets the scalar fields to their start values before dispatching to the expression builder.
     * That builder reads frameWeight and hands this estimator to the h/ho evaluators. The eight
     * expression fields and both histograms stay null until that call, or until setHandler for the
     * histograms.
     */
    public StateEstimator(Context context, GlyphFill textResolver, CameraParams settings) {
        Object[] args = new Object[1];
        // Both smoothers are created with the same argument, 0.4.
        lowCurve = new Smoother(0.4);
        highCurve = new Smoother(0.4);
        cachedSample = null;
        // With focus 0.01 and gain 1.8 at the start, the first computeEvImpl gives e = log2(3.24 /
        // 0.01) = log2(324), about 8.34.
        focusValue = 0.01;
        baseTime = 0.0;
        reportedLevel = 0.0;
        gainValue = 1.8;
        maxValue = 100.0;
        frameWeight = 0.0;
        currentConfig = null;
        activeFlagT = false;
        activeFlagS = false;
        activeFlagW = false;
        evValue = 0.0;
        levelValue = 0.0;
        previousLevelValue = 0.0;
        readyFlag = false;
        stableFlag = false;
        settledFlag = false;
        // sessionN starts at 1.0, while the flags start false and the levels at 0.0.
        sessionN = 1.0;
        activeFlagL = false;
        activeFlagK = false;
        lastTime = 0.0;
        snapshot = null;
        this.context = context;
        this.settings = settings;
        this.textResolver = textResolver;
        args[0] = this;
        // Runs last, through case 4, so the builder sees a fully initialised estimator.
        dispatch(args, -48715799, 48715803, System.identityHashCode(this));
    }

    /**
     * Sum 2. or(0, '|', 1) passes the first test but not the inner one and returns 1.0. or(0, '|',
     * 0.5) returns 0.0.
     */
    private static Object orImpl(Object[] params) {
        double left = ((Number) params[0]).doubleValue();
        ((Character) params[1]).getClass();
        double right = ((Number) params[2]).doubleValue();
        int state = flowState;
        int sum = ((state | 0x2b) << 1) - (state ^ 0x2b);
        int mod = sum % 128;
        flowCheck = mod;
        if (sum % 2 != 0 ? 1.0 != left : 1.0 != left) {
            int low = mod & 0x1f;
            int next = android.support.v4.media.session.SharedOutlines.differenceModulo((mod ^ 0x1f | low) << 1, ~-((mod | 0x1f) & ~low), 1, 128);
            flowState = next;
            if (1.0 != right) {
                next += 61;
                flowCheck = next % 128;
                if (next % 2 != 0) {
                    int trap = 64 / 0;
                    return 0.0;
                }
                return 0.0;
            }
        }
        int current = flowState;
        int common = current & 0x27;
        int result = ((current ^ 0x27 | common) << 1) - ((current | 0x27) & ~common);
        flowCheck = result % 128;
        if (result % 2 != 0) {
            throw null;
        }
        return 1.0;
    }

    /**
     * Sum 1. When left is below right, or either side is NaN, the method reaches the final 0.0.
     */
    private static Object greaterOrEqualImpl(Object[] params) {
        double left = ((Number) params[0]).doubleValue();
        ((Character) params[1]).getClass();
        double right = ((Number) params[2]).doubleValue();
        int state = flowState;
        int mod = ((state & 0x1f) + (state | 0x1f)) % 128;
        flowCheck = mod;
        double zero = 0.0;
        if (left >= right) {
            mod += 41;
            flowState = mod % 128;
            return mod % 2 != 0 ? 1.0 : zero;
        }
        int next = (state & ~0xd | ~state & 0xd) + ((state & 0xd) << 1);
        flowCheck = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return 0.0;
    }

    /**
     * Sum 4: fills the eight expression fields by calling case 21 once per field. Each call
     * returns a separate chain. Which text runs against each chain is decided later by the text
     * key at each evaluation site.
     */
    private static Object initExpressionsImpl(Object[] params) {
        Object[] aArgs = new Object[1];
        Object[] cArgs = new Object[1];
        Object[] bArgs = new Object[1];
        Object[] dArgs = new Object[1];
        Object[] vArgs = new Object[1];
        Object[] zArgs = new Object[1];
        Object[] xArgs = new Object[1];
        Object[] yArgs = new Object[1];
        StateEstimator estimator = (StateEstimator) params[0];
        yArgs[0] = estimator;
        int state = flowState;
        flowCheck = android.support.v4.media.session.SharedOutlines.offsetSumModulo(state & 0x30, state | 0x30, -1, 128);
        estimator.breakerY = (IdentityToken) dispatch(yArgs, 1396863186, -1396863165,
                System.identityHashCode(estimator));
        xArgs[0] = estimator;
        estimator.breakerX = (IdentityToken) dispatch(xArgs, 1396863186, -1396863165,
                System.identityHashCode(estimator));
        zArgs[0] = estimator;
        estimator.breakerZ = (IdentityToken) dispatch(zArgs, 1396863186, -1396863165,
                System.identityHashCode(estimator));
        vArgs[0] = estimator;
        estimator.breakerV = (IdentityToken) dispatch(vArgs, 1396863186, -1396863165,
                System.identityHashCode(estimator));
        dArgs[0] = estimator;
        estimator.thresholdBreakerD = (IdentityToken) dispatch(dArgs, 1396863186, -1396863165,
                System.identityHashCode(estimator));
        bArgs[0] = estimator;
        estimator.thresholdBreakerB = (IdentityToken) dispatch(bArgs, 1396863186, -1396863165,
                System.identityHashCode(estimator));
        cArgs[0] = estimator;
        estimator.thresholdBreakerC = (IdentityToken) dispatch(cArgs, 1396863186, -1396863165,
                System.identityHashCode(estimator));
        aArgs[0] = estimator;
        estimator.thresholdBreakerA = (IdentityToken) dispatch(aArgs, 1396863186, -1396863165,
                System.identityHashCode(estimator));
        int current = flowState;
        int common = current & 0x33;
        int merged = -(-(current ^ 0x33 | common));
        int next = ((common | merged) << 1) - (merged ^ common);
        flowCheck = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Sum 5. left > right, or a NaN operand, leads to the 0.0 branch.
     */
    private static Object lessOrEqualImpl(Object[] params) {
        double left = ((Number) params[0]).doubleValue();
        ((Character) params[1]).getClass();
        double right = ((Number) params[2]).doubleValue();
        int state = flowState;
        int next = state + 115;
        flowCheck = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        double zero = 0.0;
        if (left <= right) {
            int sum = ((state | 0x5a) << 1) - (state ^ 0x5a) - 1;
            flowCheck = sum % 128;
            return sum % 2 == 0 ? 1.0 : zero;
        }
        int common = state & 0x45;
        int merged = -(-(state | 0x45));
        int sum = (common & merged) + (merged | common);
        flowCheck = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return 0.0;
    }

    /**
     * Sum 3: passes highCurve's current value with -1.0 to AppHelper's pairing operation. -1.0 is
     * also what the level lookups return when data is absent.
     */
    private static Object highCurveValueImpl(Object[] params) {
        Double fallback = -1.0;
        StateEstimator estimator = (StateEstimator) params[0];
        int state = flowState;
        int common = state & 0x61;
        int merged = -(-(state ^ 0x61 | common));
        int sum = ((common | merged) << 1) - (merged ^ common);
        flowCheck = sum % 128;
        int parity = sum % 2;
        Smoother curve = estimator.highCurve;
        if (parity != 0) {
            ((Double) AppHelper.dispatch(new Object[]{(Double) Smoother.dispatch(new Object[]{curve},
                    466751686, -466751686, System.identityHashCode(curve)), fallback}, -1447588311, 1447588318,
                    (int) System.currentTimeMillis())).doubleValue();
            throw null;
        }
        return ((Double) AppHelper.dispatch(new Object[]{(Double) Smoother.dispatch(new Object[]{curve},
                466751686, -466751686, System.identityHashCode(curve)), fallback}, -1447588311, 1447588318,
                (int) System.currentTimeMillis())).doubleValue();
    }

    /**
     * Sum 6: 1.0 when left < right, so 2 < 3 gives 1.0, while 3 < 3 and NaN give 0.0.
     */
    private static Object lessThanImpl(Object[] params) {
        double left = ((Number) params[0]).doubleValue();
        ((Character) params[1]).getClass();
        double right = ((Number) params[2]).doubleValue();
        int state = flowState;
        int common = state & 0x55;
        int merged = -(-(state ^ 0x55 | common));
        int mod = ((common ^ merged) + ((common & merged) << 1)) % 128;
        flowCheck = mod;
        if (left < right) {
            int low = state & 0x11;
            int sum = low + (state ^ 0x11 | low);
            flowCheck = sum % 128;
            if (sum % 2 != 0) {
                int trap = 64 / 0;
                return 1.0;
            }
            return 1.0;
        }
        mod += 77;
        flowState = mod % 128;
        if (mod % 2 == 0) {
            int trap = 46 / 0;
            return 0.0;
        }
        return 0.0;
    }

    /**
     * Sum 7: like pendingLevelImpl, but prefers the values frozen by commitState, and falls back
     * to the live ones when nothing was committed.
     */
    private static Object committedLevelImpl(Object[] params) {
        StateEstimator estimator = (StateEstimator) params[0];
        double position = ((Number) params[1]).doubleValue();
        int state = flowCheck;
        int common = state & 3;
        int either = state | 3;
        int sum = (common ^ either) + ((common & either) << 1);
        flowState = sum % 128;
        if (sum % 2 == 0) {
            Double cached = estimator.cachedSample;
            throw null;
        }
        Double cached = estimator.cachedSample;
        // Before the first commit cachedSample is null, and the live highCurve value stands in for
        // it.
        if (cached == null) {
            Object[] args = new Object[1];
            cached = (Double) Smoother.dispatch(args, 466751686, -466751686,
                    System.identityHashCode(args[0] = estimator.highCurve));
            int current = flowState;
            int masked = current & 0x19;
            int merged = current ^ 0x19 | masked;
            flowCheck = ((masked & merged) + (merged | masked)) % 128;
        } else {
            flowState = android.support.v4.media.session.SharedOutlines.sumModulo(state & 0x44, state | 0x44, 1, 128);
        }
        PixelHistogram handler = estimator.committedHandler;
        // With no committed histogram, the staged one is used.
        if (handler == null) {
            int current = flowState;
            handler = estimator.pendingHandler;
            flowCheck = ((current & 0x3f) + (current | 0x3f)) % 128;
        } else {
            int current = flowState;
            flowCheck = android.support.v4.media.session.SharedOutlines.offsetSumModulo(current ^ 0x48, (current & 0x48) << 1, -1, 128);
        }
        // Both a high-curve value and a histogram are required; either one absent gives -1.0.
        if (cached != null) {
            int current = flowState;
            int combined = current | 0x7d;
            flowCheck = android.support.v4.media.session.SharedOutlines.differenceModulo(combined << 1, ~-(~(current & 0x7d) & combined), 1,
                    128);
            if (handler != null) {
                // The histogram returns an Integer at position, scaled by 255.0: 255 gives 1.0,
                // and 128 gives about 0.502.
                double level = ((Integer) PixelHistogram.dispatch(new Object[]{handler, position}, -1285265958,
                        1285265958, System.identityHashCode(handler))).intValue() / 255.0;
                int latest = flowState;
                int low = latest & 0x37;
                int total = low + (latest ^ 0x37 | low);
                flowCheck = total % 128;
                if (total % 2 != 0) {
                    int trap = 17 / 0;
                    return level;
                }
                return level;
            }
        }
        int current = flowState;
        flowCheck = android.support.v4.media.session.SharedOutlines.sumModulo(current & 2, current | 2, 1, 128);
        return -1.0;
    }

    // log2(gain^2 / focus), 0 unless both are positive.
    private static Object computeEvImpl(Object[] params) {
        // Sum 12; the result is stored in evValue and bound as e.
        StateEstimator estimator = (StateEstimator) params[0];
        int state = flowCheck;
        int flipped = state ^ 0x1d;
        int carried = -(-((state & 0x1d) << 1));
        int mod = ((flipped ^ carried) + ((carried & flipped) << 1)) % 128;
        flowState = mod;
        double focus = estimator.focusValue;
        double ev = 0.0;
        // A zero, negative or NaN focus leaves e at 0.0 instead of producing an infinite or NaN
        // logarithm.
        if (focus > 0.0) {
            int common = mod & 0x65;
            int sum = common + (mod ^ 0x65 | common);
            int next = sum % 128;
            flowCheck = next;
            if (sum % 2 != 0 ? estimator.gainValue > 1.0 : estimator.gainValue > 0.0) {
                int masked = next & 0x29;
                flowState = ((~masked & (next | 0x29)) + (masked << 1)) % 128;
                double gain = estimator.gainValue;
                // log(x) / log(2) is the base-2 logarithm. Gain 2.0 with focus 0.25 gives log2(16)
                // = 4.0.
                ev = Math.log(gain * gain / focus) / Math.log(2.0);
                int latest = flowState;
                int low = latest & 0x2d;
                flowCheck = (low + (latest ^ 0x2d | low)) % 128;
            } else {
                flowCheck = android.support.v4.media.session.SharedOutlines.sumModulo(mod ^ 0x6e, (mod & 0x6e) << 1, 1, 128);
            }
        } else {
            flowCheck = android.support.v4.media.session.SharedOutlines.sumModulo(mod ^ 0x6e, (mod & 0x6e) << 1, 1, 128);
        }
        int current = flowCheck;
        int low = current & 0x2d;
        int merged = -(-(current | 0x2d));
        int total = (low & merged) + (merged | low);
        flowState = total % 128;
        if (total % 2 == 0) {
            throw null;
        }
        return ev;
    }

    /**
     * Sum 9: converts the key to a position with IdentityToken.Key's operation, then looks it up
     * through pendingLevelImpl (case 17).
     */
    private static Object pendingValueImpl(Object[] params) {
        Object[] levelArgs = new Object[2];
        StateEstimator estimator = (StateEstimator) (levelArgs[0] = (StateEstimator) params[0]);
        String expression = (String) params[1];
        Object[] keyArgs = new Object[1];
        IdentityToken.Key key = (IdentityToken.Key) (keyArgs[0] = (IdentityToken.Key) params[2]);
        int state = flowState;
        int shifted = (state | 0x6f) << 1;
        int negated = -(~state & 0x6f | state & ~0x6f);
        flowCheck = ((shifted & negated) + (negated | shifted)) % 128;
        levelArgs[1] = ((Double) IdentityToken.Key.dispatch(keyArgs, -590408078, 590408081,
                System.identityHashCode(key))).doubleValue();
        double value = ((Double) dispatch(levelArgs, 1078313788, -1078313771, System.identityHashCode(estimator)))
                .doubleValue();
        int current = flowCheck;
        int flipped = current ^ 0x3f;
        int doubled = (current & 0x3f | flipped) << 1;
        int negatedFlip = -flipped;
        int next = (doubled & negatedFlip) + (doubled | negatedFlip);
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Sum 10: log2 of lowCurve's value, or -1.0 when the curve returns null. A value of 0 gives
     * negative infinity and a negative value gives NaN.
     */
    private static Object smoothedLowLevelImpl(Object[] params) {
        Object[] args = new Object[1];
        StateEstimator estimator = (StateEstimator) params[0];
        int state = flowState;
        int common = state & 0x57;
        int either = (state | 0x57) & ~common;
        int doubled = -(-(common << 1));
        flowCheck = ((either & doubled) + (either | doubled)) % 128;
        Number number = (Double) Smoother.dispatch(args, 466751686, -466751686,
                System.identityHashCode(args[0] = estimator.lowCurve));
        if (number == null) {
            int current = flowState;
            int low = current & 0x2d;
            int shifted = (current ^ 0x2d | low) << 1;
            int negated = -((current | 0x2d) & ~low);
            flowState = ((flowCheck = ((shifted & negated) + (negated | shifted)) % 128) + 37) % 128;
            return -1.0;
        }
        // A smoothed value of 8 gives 3.0, and 0.5 gives -1.0, the same number as the no-value
        // result.
        double level = Math.log(number.doubleValue()) / Math.log(2.0);
        int next = flowState + 13;
        flowCheck = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return level;
    }

    /**
     * Sum 18: binds eleven variables onto the given expression, each binding returning the token
     * for the next. It then evaluates text against the last token and returns the double result.
     */
    private static Object evaluateImpl(Object[] params) {
        try {
            Object[] evaluateArgs = new Object[2];
            Object[] zArgs = new Object[3];
            Object[] selfZ = new Object[1];
            Object[] voArgs = new Object[3];
            Object[] vArgs = new Object[3];
            Object[] tArgs = new Object[3];
            Object[] soArgs = new Object[3];
            Object[] selfSo = new Object[1];
            Object[] sArgs = new Object[3];
            Object[] selfS = new Object[1];
            Object[] nArgs = new Object[3];
            Object[] iArgs = new Object[3];
            Object[] eArgs = new Object[3];
            Object[] cArgs = new Object[3];
            Object[] selfC = new Object[1];
            Object[] aArgs = new Object[3];
            StateEstimator estimator = (StateEstimator) params[0];
            IdentityToken expression = (IdentityToken) (aArgs[0] = (IdentityToken) params[1]);
            aArgs[1] = "a";
            String text = (String) params[2];
            flowState = (flowCheck + 79) % 128;
            double value;
            try {
                // a is baseTime, c lowCurve's value (case 20), e evValue, i maxValue and n
                // gainValue. s is highCurve's value (case 3), so case 14, t focusValue, v
                // levelValue, vo previousLevelValue, and z the max frame rate (case 11).
                aArgs[2] = estimator.baseTime;
                selfC[0] = estimator;
                IdentityToken withA = (IdentityToken) IdentityToken.dispatch(aArgs, -21105336, 21105355,
                        System.identityHashCode(expression));
                cArgs[0] = withA;
                cArgs[1] = "c";
                // The derived values are computed during this call, so they reflect the smoothers
                // and cachedSample as they stand at that moment.
                cArgs[2] = ((Double) dispatch(selfC, -885165532, 885165552, System.identityHashCode(estimator)))
                        .doubleValue();
                IdentityToken withC = (IdentityToken) (eArgs[0] = (IdentityToken) IdentityToken.dispatch(cArgs,
                        -21105336, 21105355, System.identityHashCode(withA)));
                eArgs[1] = "e";
                eArgs[2] = estimator.evValue;
                IdentityToken withE = (IdentityToken) (iArgs[0] = (IdentityToken) IdentityToken.dispatch(eArgs,
                        -21105336, 21105355, System.identityHashCode(withC)));
                iArgs[1] = "i";
                iArgs[2] = estimator.maxValue;
                IdentityToken withI = (IdentityToken) (nArgs[0] = (IdentityToken) IdentityToken.dispatch(iArgs,
                        -21105336, 21105355, System.identityHashCode(withE)));
                nArgs[1] = "n";
                nArgs[2] = estimator.gainValue;
                selfS[0] = estimator;
                IdentityToken withN = (IdentityToken) IdentityToken.dispatch(nArgs, -21105336, 21105355,
                        System.identityHashCode(withI));
                sArgs[0] = withN;
                sArgs[1] = "s";
                sArgs[2] = ((Double) dispatch(selfS, 612534240, -612534237, System.identityHashCode(estimator)))
                        .doubleValue();
                selfSo[0] = estimator;
                IdentityToken withS = (IdentityToken) IdentityToken.dispatch(sArgs, -21105336, 21105355,
                        System.identityHashCode(withN));
                soArgs[0] = withS;
                soArgs[1] = "so";
                soArgs[2] = ((Double) dispatch(selfSo, 1216512964, -1216512950, System.identityHashCode(estimator)))
                        .doubleValue();
                IdentityToken withSo = (IdentityToken) (tArgs[0] = (IdentityToken) IdentityToken.dispatch(soArgs,
                        -21105336, 21105355, System.identityHashCode(withS)));
                tArgs[1] = "t";
                tArgs[2] = estimator.focusValue;
                IdentityToken withT = (IdentityToken) (vArgs[0] = (IdentityToken) IdentityToken.dispatch(tArgs,
                        -21105336, 21105355, System.identityHashCode(withSo)));
                vArgs[1] = "v";
                vArgs[2] = estimator.levelValue;
                IdentityToken withV = (IdentityToken) (voArgs[0] = (IdentityToken) IdentityToken.dispatch(vArgs,
                        -21105336, 21105355, System.identityHashCode(withT)));
                voArgs[1] = "vo";
                voArgs[2] = estimator.previousLevelValue;
                selfZ[0] = estimator;
                IdentityToken withVo = (IdentityToken) IdentityToken.dispatch(voArgs, -21105336, 21105355,
                        System.identityHashCode(withV));
                zArgs[0] = withVo;
                zArgs[1] = "z";
                zArgs[2] = ((Double) dispatch(selfZ, -930205327, 930205338, System.identityHashCode(estimator)))
                        .doubleValue();
                IdentityToken withZ = (IdentityToken) (evaluateArgs[0] = (IdentityToken) IdentityToken.dispatch(zArgs,
                        -21105336, 21105355, System.identityHashCode(withVo)));
                evaluateArgs[1] = text;
                value = ((Double) IdentityToken.dispatch(evaluateArgs, -1177498362, 1177498378,
                        System.identityHashCode(withZ))).doubleValue();
            } catch (ExpressionException failure) {
                throw new EstimatorException(failure);
            }
            int state = flowState;
            int next = (state & 0x1e) + (state | 0x1e) - 1;
            flowCheck = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return value;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sum 20: passes lowCurve's current value with -1.0 to AppHelper's pairing operation; the
     * result is bound as c.
     */
    private static Object lowCurveValueImpl(Object[] params) {
        Double fallback = -1.0;
        StateEstimator estimator = (StateEstimator) params[0];
        int state = flowState;
        int common = state & 0x47;
        int sum = ((state | 0x47) & ~common) + (common << 1);
        flowCheck = sum % 128;
        int parity = sum % 2;
        Smoother curve = estimator.lowCurve;
        if (parity != 0) {
            ((Double) AppHelper.dispatch(new Object[]{(Double) Smoother.dispatch(new Object[]{curve},
                    466751686, -466751686, System.identityHashCode(curve)), fallback}, -1447588311, 1447588318,
                    (int) System.currentTimeMillis())).doubleValue();
            throw null;
        }
        return ((Double) AppHelper.dispatch(new Object[]{(Double) Smoother.dispatch(new Object[]{curve},
                466751686, -466751686, System.identityHashCode(curve)), fallback}, -1447588311, 1447588318,
                (int) System.currentTimeMillis())).doubleValue();
    }

    /**
     * Sum 13: formats the stored snapshot as 22 text lines joined with newlines.
     */
    private static Object debugReportImpl(Object[] params) {
        StateEstimator estimator = (StateEstimator) params[0];
        int state = flowCheck;
        int flipped = state ^ 0x2f;
        int carried = -(-((state & 0x2f) << 1));
        flowState = ((flipped ^ carried) + ((flipped & carried) << 1)) % 128;
        if (estimator.snapshot == null) {
            int sum = (state & 0x24) + (state | 0x24) - 1;
            int mod = sum % 128;
            flowState = mod;
            if (sum % 2 == 0) {
                throw null;
            }
            int next = (mod ^ 0x77) + ((mod & 0x77) << 1);
            flowCheck = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return "";
        }
        StringBuilder tcBuilder = new StringBuilder("<- tc: ");
        Object[] tcArgs = new Object[1];
        String tcLine = tcBuilder.append((String) GlyphFill.dispatch(tcArgs, -509067072, 509067089,
                System.identityHashCode(tcArgs[0] = estimator.textResolver))).toString();
        StringBuilder tfBuilder = new StringBuilder("<- tf: ");
        Object[] tfArgs = new Object[1];
        String tfLine = tfBuilder.append((String) GlyphFill.dispatch(tfArgs, -616902023, 616902024,
                System.identityHashCode(tfArgs[0] = estimator.textResolver))).toString();
        StringBuilder tbBuilder = new StringBuilder("<- tb: ");
        Object[] tbArgs = new Object[1];
        String tbLine = tbBuilder.append((String) GlyphFill.dispatch(tbArgs, 623486757, -623486747,
                System.identityHashCode(tbArgs[0] = estimator.textResolver))).toString();
        StringBuilder sdBuilder = new StringBuilder("<- sd: ");
        Object[] sdArgs = new Object[1];
        String sdLine = sdBuilder.append((String) GlyphFill.dispatch(sdArgs, 86785960, -86785948,
                System.identityHashCode(sdArgs[0] = estimator.textResolver))).toString();
        StringBuilder evBuilder = new StringBuilder("<- ev: ");
        Object[] evArgs = new Object[1];
        String evLine = evBuilder.append((String) GlyphFill.dispatch(evArgs, -1787658912, 1787658928,
                System.identityHashCode(evArgs[0] = estimator.textResolver))).toString();
        StringBuilder suBuilder = new StringBuilder("<- su: ");
        Object[] suArgs = new Object[1];
        String suLine = suBuilder.append((String) GlyphFill.dispatch(suArgs, 1455759348, -1455759346,
                System.identityHashCode(suArgs[0] = estimator.textResolver))).toString();
        StringBuilder slBuilder = new StringBuilder("<- sl: ");
        Object[] slArgs = new Object[1];
        String slLine = slBuilder.append((String) GlyphFill.dispatch(slArgs, 1853188267, -1853188264,
                System.identityHashCode(slArgs[0] = estimator.textResolver))).toString();
        StringBuilder clBuilder = new StringBuilder("<- cl: ");
        Object[] clArgs = new Object[1];
        String clLine = clBuilder.append((String) GlyphFill.dispatch(clArgs, 1300240680, -1300240673,
                System.identityHashCode(clArgs[0] = estimator.textResolver))).toString();
        // The following lines label the snapshot values with the expression variable letters.
        // h[o], s[o] and v[o] show two values each, with the second in brackets.
        String providerLine = new StringBuilder("A = ")
                .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(estimator.snapshot.lightScore)},
                1118516583, -1118516582, (int) System.currentTimeMillis())).toString();
        String frameLine = new StringBuilder("F = ")
                .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(estimator.snapshot.faceScore)},
                1118516583, -1118516582, (int) System.currentTimeMillis())).append(" z = ")
                .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(estimator.snapshot.yaw)},
                1118516583, -1118516582, (int) System.currentTimeMillis())).toString();
        String baseLine = new StringBuilder("a = ")
                .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(estimator.snapshot.sharpnessScore)},
                1118516583, -1118516582, (int) System.currentTimeMillis())).toString();
        String lowLine = new StringBuilder("c = ")
                .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(estimator.snapshot.motionScore)},
                1118516583, -1118516582, (int) System.currentTimeMillis())).toString();
        String evValueLine = new StringBuilder("e = ")
                .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(estimator.snapshot.angleScore)},
                1118516583, -1118516582, (int) System.currentTimeMillis())).toString();
        // The 0.5 in this label matches the position createSnapshot passes to both level lookups.
        StringBuilder levelBuilder = new StringBuilder("h[o](0.5) = ")
                .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(estimator.snapshot.distanceScore)},
                1118516583, -1118516582, (int) System.currentTimeMillis())).append(" [");
        Object[] committedArgs = new Object[1];
        committedArgs[0] = estimator.snapshot.occlusionScore;
        String levelLine = levelBuilder.append((String) DoubleFormatter.dispatch(committedArgs, 1118516583, -1118516582,
                (int) System.currentTimeMillis())).append("]").toString();
        String maxLine = new StringBuilder("i = ")
                .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(estimator.snapshot.blurScore)},
                1118516583, -1118516582, (int) System.currentTimeMillis())).toString();
        String gainLine = new StringBuilder("n = ")
                .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(estimator.snapshot.brightness)},
                1118516583, -1118516582, (int) System.currentTimeMillis())).toString();
        String highLine = new StringBuilder("s[o] = ")
                .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(estimator.snapshot.contrast)},
                1118516583, -1118516582, (int) System.currentTimeMillis())).append(" [")
                .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(estimator.snapshot.exposure)},
                1118516583, -1118516582, (int) System.currentTimeMillis())).append("]").toString();
        String focusLine = new StringBuilder("t = ")
                .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(estimator.snapshot.noiseLevel)},
                1118516583, -1118516582, (int) System.currentTimeMillis())).toString();
        String valueLine = new StringBuilder("v[o] = ")
                .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(estimator.snapshot.pitch)},
                1118516583, -1118516582, (int) System.currentTimeMillis())).append(" [")
                .append((String) DoubleFormatter.dispatch(
                new Object[]{Double.valueOf(estimator.snapshot.roll)},
                1118516583, -1118516582, (int) System.currentTimeMillis())).append("]").toString();
        String timeLine = new StringBuilder("p = ")
                .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(estimator.snapshot.timestamp)},
                1118516583, -1118516582, (int) System.currentTimeMillis())).toString();
        StringBuilder ldBuilder = new StringBuilder("ld = ");
        int ldValue;
        // ld shows 2 when the snapshot reports a face and 1 otherwise.
        if (estimator.snapshot.hasFace) {
            int current = flowCheck;
            flowState = ((current & ~0x4f | ~current & 0x4f) + ((current & 0x4f) << 1)) % 128;
            ldValue = 2;
        } else {
            int current = flowCheck;
            int shifted = (current | 0x5d) << 1;
            int negated = -(~current & 0x5d | current & ~0x5d);
            flowState = ((shifted ^ negated) + ((negated & shifted) << 1)) % 128;
            ldValue = 1;
        }
        String[] lines = new String[22];
        String ldLine = ldBuilder.append(ldValue).toString();
        // The summary line formats quality with DoubleFormatter's other operation (sum 0 instead
        // of 1). The booleans are appended as true or false.
        String outputLine = new StringBuilder("-> tc = ").append(estimator.snapshot.hasGlasses).append(" tf = ")
                .append(estimator.snapshot.isLit).append(" tb = ").append(estimator.snapshot.isFrontal).append(" sd = ")
                .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(estimator.snapshot.quality)},
                -1185694598, 1185694598, (int) System.currentTimeMillis())).append(" su = ")
                .append(estimator.snapshot.isValid).append(" sl = ").append(estimator.snapshot.isComplete).toString();
        lines[0] = tcLine;
        lines[1] = tfLine;
        lines[2] = tbLine;
        lines[3] = sdLine;
        lines[4] = evLine;
        lines[5] = suLine;
        lines[6] = slLine;
        lines[7] = clLine;
        lines[8] = providerLine;
        lines[9] = frameLine;
        lines[10] = baseLine;
        lines[11] = lowLine;
        lines[12] = evValueLine;
        lines[13] = levelLine;
        lines[14] = maxLine;
        lines[15] = gainLine;
        lines[16] = highLine;
        lines[17] = focusLine;
        lines[18] = valueLine;
        lines[19] = timeLine;
        lines[20] = ldLine;
        lines[21] = outputLine;
        // TextUtils.join puts a newline between lines, with none after the last.
        String report = TextUtils.join("\n", lines);
        int next = flowCheck + 19;
        flowState = next % 128;
        if (next % 2 == 0) {
            int trap = 81 / 0;
        }
        return report;
    }

    /**
     * Sum 17: needs highCurve to hold a value and a staged histogram, and returns -1.0 without
     * either.
     */
    private static Object pendingLevelImpl(Object[] params) {
        StateEstimator estimator = (StateEstimator) params[0];
        double position = ((Number) params[1]).doubleValue();
        int state = flowState;
        int flipped = state ^ 9;
        int carried = (state & 9) << 1;
        int sum = (flipped & carried) + (carried | flipped);
        flowCheck = sum % 128;
        missing: {
            if (sum % 2 != 0) {
                Object[] args = new Object[1];
                Double smoothed = (Double) Smoother.dispatch(args, 466751686, -466751686,
                        System.identityHashCode(args[0] = estimator.highCurve));
                int trap = 60 / 0;
                if (smoothed == null) {
                    break missing;
                }
            } else {
                Object[] args = new Object[1];
                if ((Double) Smoother.dispatch(args, 466751686, -466751686,
                        System.identityHashCode(args[0] = estimator.highCurve)) == null) {
                    break missing;
                }
            }
            int current = flowCheck;
            int masked = current & 0x19;
            flowState = (((current ^ 0x19 | masked) << 1) - ((current | 0x19) & ~masked)) % 128;
            // Only the staged histogram is read here; commitState has no effect on this lookup.
            PixelHistogram handler = estimator.pendingHandler;
            if (handler != null) {
                double level = ((Integer) PixelHistogram.dispatch(new Object[]{handler, position}, -1285265958,
                        1285265958, System.identityHashCode(handler))).intValue() / 255.0;
                int latest = flowCheck;
                int mixed = latest ^ 0x33;
                flowState = (((latest & 0x33 | mixed) << 1) - mixed) % 128;
                return level;
            }
        }
        int current = flowState;
        int masked = current & 0x21;
        int shifted = (current ^ 0x21 | masked) << 1;
        int negated = -((current | 0x21) & ~masked);
        int next = (shifted ^ negated) + ((negated & shifted) << 1);
        flowCheck = next % 128;
        if (next % 2 != 0) {
            int trap = 13 / 0;
            return -1.0;
        }
        return -1.0;
    }

    /**
     * Sum 15: converts the key to a position with IdentityToken.Key's operation, then looks it up
     * through committedLevelImpl (case 7).
     */
    private static Object committedValueImpl(Object[] params) {
        Object[] levelArgs = new Object[2];
        StateEstimator estimator = (StateEstimator) (levelArgs[0] = (StateEstimator) params[0]);
        String expression = (String) params[1];
        Object[] keyArgs = new Object[1];
        IdentityToken.Key key = (IdentityToken.Key) (keyArgs[0] = (IdentityToken.Key) params[2]);
        int state = flowCheck;
        int shifted = (state | 0x55) << 1;
        int negated = -(~state & 0x55 | state & ~0x55);
        flowState = ((shifted ^ negated) + ((negated & shifted) << 1)) % 128;
        levelArgs[1] = ((Double) IdentityToken.Key.dispatch(keyArgs, -590408078, 590408081,
                System.identityHashCode(key))).doubleValue();
        double value = ((Double) dispatch(levelArgs, 1970043997, -1970043990, System.identityHashCode(estimator)))
                .doubleValue();
        int current = flowState;
        int flipped = current ^ 0x45;
        int carried = (current & 0x45) << 1;
        int next = ((flipped | carried) << 1) - (carried ^ flipped);
        flowCheck = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * Public form of the sum-6 test; returns 1.0 or 0.0.
     */
    public static double lessThan(double left, char operator, double right) {
        return lessThanValue(left, operator, right);
    }

    /**
     * Public form of the sum-19 test; returns 1.0 only when both operands are 1.0.
     */
    public static double and(double left, char operator, double right) {
        return andValue(left, operator, right);
    }

    /**
     * Public form of the strict greater-than test (sum 0).
     */
    public static double greaterThan(double left, char operator, double right) {
        return greaterThanValue(left, operator, right);
    }

    /**
     * Sum 7. createSnapshot calls this with 0.5.
     */
    private double committedLevel(double position) {
        return ((Double) dispatch(new Object[]{this, position}, 1970043997, -1970043990, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Static entry that evaluates key against the pending histogram of the given estimator.
     */
    public static double evaluatePending(StateEstimator estimator, String expression, IdentityToken.Key key) {
        return estimator.pendingValue(expression, key);
    }

    /**
     * Static entry that evaluates key against the committed histogram of the given estimator.
     */
    public static double evaluateCommitted(StateEstimator estimator, String expression, IdentityToken.Key key) {
        return estimator.committedValue(expression, key);
    }

    /**
     * Static entry for the sum-16 key combination; it needs no estimator.
     */
    public static double evaluateKey(String expression, IdentityToken.Key key) {
        return keyValue(expression, key);
    }

    /**
     * Sum 6: 1.0 when left < right.
     */
    private static double lessThanValue(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, -167036649, 167036655,
                (int) System.currentTimeMillis())).doubleValue();
    }

    /**
     * Public form of the sum-5 test; 0.0 when left > right.
     */
    public static double lessOrEqual(double left, char operator, double right) {
        return lessOrEqualValue(left, operator, right);
    }

    /**
     * Public form of the sum-1 test; 0.0 when left < right.
     */
    public static double greaterOrEqual(double left, char operator, double right) {
        return greaterOrEqualValue(left, operator, right);
    }

    /**
     * Public form of the sum-2 test; 0.0 only when neither side is 1.0.
     */
    public static double or(double left, char operator, double right) {
        return orValue(left, operator, right);
    }

    /**
     * Sum 12: e from gain and focus.
     */
    private double computeEv() {
        return ((Double) dispatch(new Object[]{this}, 1569984723, -1569984711, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Sum 10: log2 of lowCurve, or -1.0.
     */
    private double smoothedLowLevel() {
        return ((Double) dispatch(new Object[]{this}, 304806258, -304806248, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Sum 20: lowCurve's value paired with -1.0, bound as c.
     */
    private double lowCurveValue() {
        return ((Double) dispatch(new Object[]{this}, -885165532, 885165552, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Sum 14: cachedSample with the live high value, bound as so.
     */
    private double cachedOrHighValue() {
        return ((Double) dispatch(new Object[]{this}, 1216512964, -1216512950, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Sum 3: highCurve's value paired with -1.0, bound as s.
     */
    private double highCurveValue() {
        return ((Double) dispatch(new Object[]{this}, 612534240, -612534237, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Sum 8: evaluates expression A and may add its result to lowCurve.
     */
    private void sampleLowCurve() {
        dispatch(new Object[]{this}, 863282764, -863282756, System.identityHashCode(this));
    }

    /**
     * Packs 25 values from this estimator and 14 camera fields into a ScoreSnapshot. Java
     * evaluates the arguments left to right, so the smoother reads and both level lookups at 0.5
     * run in the order written. The lock is held for all of them.
     */
    private synchronized ScoreSnapshot createSnapshot() {
        ExifData exposureSource;
        ExifData sensitivitySource;
        ExifData apertureSource;
        ExifData focalSource;
        ExifData durationSource;
        ExifData aeModeSource;
        ExifData aeStateSource;
        ExifData afModeSource;
        ExifData afStateSource;
        ExifData awbModeSource;
        ExifData awbStateSource;
        ExifData flashSource;
        ExifData lensSource;
        ExifData sceneSource;
        ScoreSnapshot created;
        // Each camera field is read from currentConfig when one is stored, and is null before the
        // first storeSample.
        created = new ScoreSnapshot(frameWeight,
                ((Double) ValueProvider.dispatch(new Object[0], -456815146, 456815148, (int) System.currentTimeMillis()))
                .doubleValue(), baseTime, lowCurveValue(), evValue, pendingLevel(0.5), committedLevel(0.5), maxValue,
                activeFlagT, gainValue, activeFlagS, highCurveValue(), cachedOrHighValue(), focusValue, activeFlagW,
                levelValue, configValue(), previousLevelValue, settledFlag, readyFlag, stableFlag, sessionN,
                activeFlagL, activeFlagK, lastTime,
                (exposureSource = this.currentConfig) != null ? exposureSource.getExposureTime() : null,
                (sensitivitySource = this.currentConfig) != null ? sensitivitySource.getSensitivity() : null,
                (apertureSource = this.currentConfig) != null ? apertureSource.getAperture() : null,
                (focalSource = this.currentConfig) != null ? focalSource.getFocalLength() : null,
                (durationSource = this.currentConfig) != null ? durationSource.getFrameDuration() : null,
                (aeModeSource = this.currentConfig) != null ? aeModeSource.getAeMode() : null,
                (aeStateSource = this.currentConfig) != null ? aeStateSource.getAeState() : null,
                (afModeSource = this.currentConfig) != null ? afModeSource.getAfMode() : null,
                (afStateSource = this.currentConfig) != null ? afStateSource.getAfState() : null,
                (awbModeSource = this.currentConfig) != null ? awbModeSource.getAwbMode() : null,
                (awbStateSource = this.currentConfig) != null ? awbStateSource.getAwbState() : null,
                (flashSource = this.currentConfig) != null ? flashSource.getFlashState() : null,
                (lensSource = this.currentConfig) != null ? lensSource.getLensState() : null,
                (sceneSource = this.currentConfig) != null ? sceneSource.getSceneMode() : null);
        return created;
    }

    /**
     * Sum 21: builds one new expression chain.
     */
    private IdentityToken createExpression() {
        return (IdentityToken) dispatch(new Object[]{this}, 1396863186, -1396863165, System.identityHashCode(this));
    }

    /**
     * Sum 4: fills the eight expression fields.
     */
    private void initExpressions() {
        dispatch(new Object[]{this}, -48715799, 48715803, System.identityHashCode(this));
    }

    /**
     * Sum 11: the max frame rate, bound as z.
     */
    private double configValue() {
        return ((Double) dispatch(new Object[]{this}, -930205327, 930205338, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Returns the settled outcome of the last buildSnapshot, and false before the first one.
     */
    public final synchronized boolean isSettled() {
        int state = flowCheck;
        boolean settled = settledFlag;
        int next = ((state | 0x1e) << 1) - (state ^ 0x1e) - 1;
        flowState = next % 128;
        if (next % 2 != 0) {
            return settled;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the stable outcome of the last buildSnapshot, and false before the first one.
     */
    public final synchronized boolean isStable() {
        int state = flowState;
        boolean stable = stableFlag;
        int next = (state ^ 0x50) + ((state & 0x50) << 1) - 1;
        flowCheck = next % 128;
        if (next % 2 == 0) {
            return stable;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the ready outcome of the last buildSnapshot, and false before the first one.
     */
    public final synchronized boolean isReady() {
        try {
            int state = flowState;
            int sum = ((state | 0x69) << 1) - (state ^ 0x69);
            flowCheck = sum % 128;
            Throwable e;
            if (sum % 2 == 0) {
                boolean ready = readyFlag;
                int next = ((state | 0x2b) << 1) - (state ^ 0x2b);
                flowCheck = next % 128;
                if (next % 2 == 0) {
                    return ready;
                }
                try {
                    throw null;
                } catch (Throwable caught) {
                    e = caught;
                }
            } else {
                try {
                    throw null;
                } catch (Throwable caught) {
                    e = caught;
                }
            }
            throw e;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Synchronized. It formats whatever snapshot buildSnapshot stored last (keys add up to
     * 13).
     */
    public final synchronized String getDebugReport() {
        return (String) dispatch(new Object[]{this}, -1756137840, 1756137853, System.identityHashCode(this));
    }

    /**
     * Promotes the live state. The staged histogram becomes the committed one, highCurve's current
     * value is frozen in cachedSample, and the final level becomes vo. After this,
     * committedLevelImpl and so use these copies while storeError and setHandler keep changing the
     * live ones.
     */
    public final synchronized void commitState() {
        flowCheck = (flowState + 23) % 128;
        committedHandler = pendingHandler;
        Object[] args = new Object[1];
        // Smoother sum 0 returns the curve's current value, which can be null. A null leaves
        // committedLevelImpl reading the live curve.
        cachedSample = (Double) Smoother.dispatch(args, 466751686, -466751686, System.identityHashCode(args[0] = highCurve));
        previousLevelValue = levelValue;
        int state = flowCheck;
        int next = ((state | 0x79) << 1) - (state ^ 0x79);
        flowState = next % 128;
        if (next % 2 != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the raw breakerV result from the last buildSnapshot, or 1.0 before any snapshot.
     */
    public final synchronized double getSessionN() {
        int next = flowState + 27;
        flowCheck = next % 128;
        double value;
        if (next % 2 != 0) {
            value = sessionN;
            try {
                int trap = 1 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            value = sessionN;
        }
        System.identityHashCode(this);
        System.identityHashCode(this);
        return value;
    }

    /**
     * Throws any Throwable, checked or not, without declaring it. The cast to T is erased, so
     * nothing is checked at run time, and the RuntimeException return type lets callers write
     * throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
