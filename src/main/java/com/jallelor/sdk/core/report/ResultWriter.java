/*
 * Writes one face-capture result into a Config as key/value pairs, with short string keys and
 * double values. The public writeCapture and the private putFinite and writeScores wrappers each
 * pack their arguments into an Object array and call dispatch. dispatch turns key, offset and
 * noise into a route number and picks one of three bodies: the inline score writer, doPutFinite or
 * doWriteCapture. doWriteCapture calls dispatch again to write the scores, and the score writer
 * calls it once per min/max bound, so a single capture passes through dispatch many times. Along
 * the way every body rewrites the two static counters, and some written flags depend on counter
 * parity.
 */
package com.jallelor.sdk.core.report;


import config.Config;

import android.graphics.RectF;
import android.support.v4.media.session.SharedOutlines;

import com.jallelor.sdk.core.capture2.FrameInfo;
import com.jallelor.sdk.core.capture2.ScoreSnapshot;
import com.jallelor.sdk.core.face2.Face;

import java.util.Optional;

/**
 * Holds only static members; instances carry no state, so callers use the static entry points.
 */
final class ResultWriter {

    // Rolling state shared by the branch checks in this class.
    private static int primaryCounter = 1;
    /**
     * Starts at 0 while primaryCounter starts at 1; the branches below read one counter, combine
     * it with a constant, reduce it modulo 128 and store the result in one or both counters, so
     * every written value depends on the calls made before it.
     */
    private static int secondaryCounter;

    ResultWriter() {
    }

    /**
     * Packs its arguments as [Config, String, Double], the shape doPutFinite casts, and passes the
     * current time truncated to int as noise.
     */
    private static void putFinite(Config config, String key, Double value) {
        dispatch(new Object[]{config, key, value}, 705500088, -705500087, (int) System.currentTimeMillis());
    }

    // Routes to the writer chosen by key and offset.
    public static Object dispatch(Object[] args, int key, int offset, int noise) {
        int invertedKey = ~key;
        // The route comes from bitwise and multiplied terms of key, offset and noise; only the
        // results 1 and 2 are tested, and any other value falls through to doWriteCapture.
        int route = (~(offset | ~noise) | ~(invertedKey | offset)) * 191 + ((key | ~(offset | noise)) * 191
                + (invertedKey * -191 + (offset * 192 + key * -381)));
        // Route 1 ends at doPutFinite and route 2 runs the inline score writer below; each caller
        // must pass an args array laid out the way that target casts it.
        if (route != 1) {
            if (route != 2) {
                return doWriteCapture(args);
            }
            // Expects [Config, ScoreSnapshot, Face]; a differently shaped array fails on these
            // casts before anything is written.
            Config config = (Config) args[0];
            ScoreSnapshot scores = (ScoreSnapshot) args[1];
            Face face = (Face) args[2];
            int startCounter = secondaryCounter;
            int startShared = startCounter & 0x2b;
            // Example: with secondaryCounter 0, startShared is 0 and the sum is 0 | 0x2b, so
            // primaryCounter becomes 43.
            primaryCounter = (startShared + (startCounter ^ 0x2b | startShared)) % 128;
            // Config.u (put without the checked exception) takes the value first and the key second
            // throughout this class.
            config.u(scores.faceScore, "F");
            // Continuous scores are written unchanged; only the boolean fields further down are
            // turned into 0.0 or 1.0 before being written.
            config.u(scores.lightScore, "A");
            config.u(scores.sharpnessScore, "a");
            config.u(scores.motionScore, "c");
            config.u(scores.angleScore, "e");
            config.u(scores.distanceScore, "hMedian");
            config.u(scores.occlusionScore, "hoMedian");
            config.u(scores.blurScore, "i");
            // A snapshot without a face always writes 0.0 for "qi"; with a face the value comes
            // from counter parity, not from a score field.
            boolean qiMissing = !scores.hasFace;
            double slValue = 1.0;
            double qiValue;
            if (!qiMissing) {
                int counter = secondaryCounter;
                int xorPart = counter & ~0x25 | ~counter & 0x25;
                int carry = -(-((counter & 0x25) << 1));
                // Example: with secondaryCounter 0, xorPart is 0x25 (37) and carry is 0, so sum is
                // 37, primaryCounter becomes 37 and qiValue is 1.0 because 37 is odd.
                int sum = (xorPart ^ carry) + ((carry & xorPart) << 1);
                int next = sum % 128;
                primaryCounter = next;
                qiValue = sum % 2 == 0 ? 0.0 : 1.0;
                int shared = next & 0x5d;
                secondaryCounter = SharedOutlines.differenceModulo((next ^ 0x5d | shared) << 1,
                        ~-((next | 0x5d) & ~shared), 1, 128);
            } else {
                // Example: primaryCounter 30 gives (30 + 107) % 128 = 9.
                secondaryCounter = (primaryCounter + 107) % 128;
                qiValue = 0.0;
            }
            config.u(qiValue, "qi");
            config.u(scores.brightness, "n");
            double qnValue;
            // A snapshot that is not steady always writes 0.0 for "qn"; a steady one writes 1.0
            // only when the derived sum is odd.
            if (!scores.isSteady) {
                System.currentTimeMillis();
                System.currentTimeMillis();
                qnValue = 0.0;
            } else {
                int counter = secondaryCounter;
                int doubled = (counter | 0x11) << 1;
                int negated = -(~counter & 0x11 | counter & ~0x11);
                int sum = (doubled & negated) + (negated | doubled);
                primaryCounter = sum % 128;
                if (sum % 2 != 0) {
                    qnValue = 1.0;
                } else {
                    qnValue = 0.0;
                }
            }
            config.u(qnValue, "qn");
            config.u(scores.contrast, "s");
            config.u(scores.exposure, "so");
            config.u(scores.noiseLevel, "t");
            double qtValue;
            // Unlike "qi" and "qn", "qt" follows isCentered directly, and each branch only moves
            // primaryCounter. Example: secondaryCounter 0 gives xorPart 9 and carry 0, so
            // primaryCounter becomes 9.
            if (scores.isCentered) {
                int counter = secondaryCounter;
                int xorPart = counter ^ 9;
                int carry = -(-((counter & 9) << 1));
                primaryCounter = ((xorPart & carry) + (carry | xorPart)) % 128;
                qtValue = 1.0;
            } else {
                int counter = secondaryCounter;
                primaryCounter = ((counter ^ 0x69) + ((counter & 0x69) << 1)) % 128;
                qtValue = 0.0;
            }
            config.u(qtValue, "qt");
            config.u(scores.pitch, "v");
            config.u(scores.yaw, "z");
            config.u(scores.roll, "vo");
            double tbValue;
            // "tb" follows isFrontal directly; the frontal branch also advances secondaryCounter
            // by 47 modulo 128 before deriving primaryCounter.
            if (!scores.isFrontal) {
                int counter = secondaryCounter;
                int xorPart = counter ^ 1;
                primaryCounter = (((counter & 1 | xorPart) << 1) - xorPart) % 128;
                tbValue = 0.0;
            } else {
                int next = (primaryCounter + 47) % 128;
                secondaryCounter = next;
                int doubled = (next | 0x69) << 1;
                int negated = -(~next & 0x69 | next & ~0x69);
                primaryCounter = ((doubled & negated) + (negated | doubled)) % 128;
                tbValue = 1.0;
            }
            config.u(tbValue, "tb");
            double tcValue;
            // "tc" follows hasGlasses directly, so the counter arithmetic here changes the
            // counters but not the written value.
            if (scores.hasGlasses) {
                int counter = secondaryCounter;
                int next = (((counter | 0xf) << 1) - (counter ^ 0xf)) % 128;
                primaryCounter = next;
                int xorPart = next & ~0x4f | ~next & 0x4f;
                int carry = -(-((next & 0x4f) << 1));
                secondaryCounter = ((xorPart ^ carry) + ((xorPart & carry) << 1)) % 128;
                tcValue = 1.0;
            } else {
                int counter = primaryCounter;
                int shared = counter & 0x77;
                secondaryCounter = SharedOutlines.differenceModulo(shared, ~-(-(counter ^ 0x77 | shared)), 1, 128);
                tcValue = 0.0;
            }
            config.u(tcValue, "tc");
            double tfValue;
            // For a lit snapshot "tf" is 1.0 only when the derived sum is odd; an unlit one always
            // gets 0.0.
            if (scores.isLit) {
                int counter = secondaryCounter;
                int shared = counter & 0x3d;
                int sum = shared + (counter ^ 0x3d | shared);
                int next = sum % 128;
                primaryCounter = next;
                tfValue = sum % 2 == 0 ? 0.0 : 1.0;
                // The counter is stepped by 31 after the parity test, so the written flag is taken
                // from the value before the step.
                next += 31;
                secondaryCounter = next % 128;
            } else {
                int counter = primaryCounter;
                secondaryCounter = ((counter & 0x53) + (counter | 0x53)) % 128;
                tfValue = 0.0;
            }
            config.u(tfValue, "tf");
            config.u(scores.quality, "sd");
            double suValue;
            // The parity test is reversed from "tf": for a valid snapshot an even sum writes 1.0
            // and an odd sum writes 0.0.
            if (scores.isValid) {
                int counter = primaryCounter;
                int shared = counter & 0x1b;
                int sum = shared + (counter ^ 0x1b | shared);
                int next = sum % 128;
                secondaryCounter = next;
                suValue = sum % 2 != 0 ? 0.0 : 1.0;
                primaryCounter = SharedOutlines.differenceModulo(next ^ 0x45, ~-(-((next & 0x45) << 1)), 1, 128);
            } else {
                int counter = primaryCounter;
                secondaryCounter = (((counter | 0x4b) << 1) - (counter ^ 0x4b)) % 128;
                suValue = 0.0;
            }
            config.u(suValue, "su");
            // slValue starts at 1.0 and only an incomplete snapshot clears it, so a complete one
            // always writes 1.0 for "sl".
            if (!scores.isComplete) {
                int counter = secondaryCounter;
                primaryCounter = SharedOutlines.differenceModulo((counter ^ 0x2f | counter & 0x2f) << 1,
                        ~-(~counter & 0x2f | counter & ~0x2f), 1, 128);
                slValue = 0.0;
            } else {
                System.currentTimeMillis();
                System.currentTimeMillis();
                int counter = primaryCounter;
                secondaryCounter = SharedOutlines.differenceModulo(counter & ~0x37 | ~counter & 0x37,
                        ~-(-((counter & 0x37) << 1)), 1, 128);
            }
            config.u(slValue, "sl");
            config.u(scores.timestamp, "p");
            // The min/max bounds go through dispatch with putFinite's key pair rather than
            // straight to Config.u, so they are written in the same way putFinite writes.
            dispatch(new Object[]{config, "sa", scores.minFaceSize}, 705500088, -705500087, (int) System.currentTimeMillis());
            dispatch(new Object[]{config, "sb", scores.maxFaceSize}, 705500088, -705500087, (int) System.currentTimeMillis());
            dispatch(new Object[]{config, "eb", scores.minYaw}, 705500088, -705500087, (int) System.currentTimeMillis());
            dispatch(new Object[]{config, "mm", scores.maxYaw}, 705500088, -705500087, (int) System.currentTimeMillis());
            dispatch(new Object[]{config, "cs", scores.minPitch}, 705500088, -705500087, (int) System.currentTimeMillis());
            dispatch(new Object[]{config, "sm", scores.maxPitch}, 705500088, -705500087, (int) System.currentTimeMillis());
            dispatch(new Object[]{config, "cc", scores.minRoll}, 705500088, -705500087, (int) System.currentTimeMillis());
            dispatch(new Object[]{config, "st", scores.maxRoll}, 705500088, -705500087, (int) System.currentTimeMillis());
            dispatch(new Object[]{config, "ct", scores.minBrightness}, 705500088, -705500087, (int) System.currentTimeMillis());
            dispatch(new Object[]{config, "gc", scores.maxBrightness}, 705500088, -705500087, (int) System.currentTimeMillis());
            dispatch(new Object[]{config, "wb", scores.minSharpness}, 705500088, -705500087, (int) System.currentTimeMillis());
            dispatch(new Object[]{config, "dr", scores.maxSharpness}, 705500088, -705500087, (int) System.currentTimeMillis());
            dispatch(new Object[]{config, "ma", scores.minBlur}, 705500088, -705500087, (int) System.currentTimeMillis());
            dispatch(new Object[]{config, "sf", scores.maxBlur}, 705500088, -705500087, (int) System.currentTimeMillis());
            // Uses an all-zero rectangle when face is null or when getBounds yields null, so the
            // four bounds keys are always written.
            RectF bounds = Optional.ofNullable(face).map(Face::getBounds)
                    .orElse(new RectF(0.0F, 0.0F, 0.0F, 0.0F));
            // Writes the position and size, not the right and bottom edges. Example: RectF(10, 20,
            // 50, 80) writes bx 10, by 20, bw 40, bh 60.
            config.u((double) bounds.left, "bx");
            config.u((double) bounds.top, "by");
            config.u((double) bounds.width(), "bw");
            config.u((double) bounds.height(), "bh");
            int endCounter = secondaryCounter;
            int endDoubled = (endCounter ^ 0x5b | endCounter & 0x5b) << 1;
            int endNegated = -(~endCounter & 0x5b | endCounter & ~0x5b);
            // The final counter update uses secondaryCounter as the boolean branches left it, so
            // it differs from snapshot to snapshot.
            primaryCounter = ((endDoubled & endNegated) + (endNegated | endDoubled)) % 128;
            return null;
        }
        // Reached only for route 1; the args array must be [Config, String, Double].
        return doPutFinite(args);
    }

    private static void writeScores(Config config, ScoreSnapshot scores, Face face) {
        // Packs [Config, ScoreSnapshot, Face], the shape the route-2 body casts.
        dispatch(new Object[]{config, scores, face}, 51252433, -51252431, (int) System.currentTimeMillis());
    }

    /**
     * Public entry point: the frame's scores and face bounds are written first, then its time,
     * state and optional light value.
     */
    public static void writeCapture(Config config, FrameInfo frameInfo) {
        dispatch(new Object[]{config, frameInfo}, -931963437, 931963437, (int) System.currentTimeMillis());
    }

    private static Object doWriteCapture(Object[] args) {
        // Rebuilds the args in the [Config, ScoreSnapshot, Face] shape from the frame's source and
        // result fields, then passes them to dispatch with the same key pair writeScores uses.
        Object[] scoreArgs = new Object[3];
        Config config = (Config) args[0];
        scoreArgs[0] = config;
        FrameInfo frameInfo = (FrameInfo) args[1];
        int counter = secondaryCounter;
        primaryCounter = ((counter ^ 3) + ((counter & 3) << 1)) % 128;
        scoreArgs[1] = frameInfo.source;
        scoreArgs[2] = frameInfo.result;
        // Runs the whole score writer, including its counter changes, before "time" and "state"
        // are written, so the counters read below already reflect it.
        dispatch(scoreArgs, 51252433, -51252431, (int) System.currentTimeMillis());
        config.u(frameInfo.timestamp, "time");
        config.u(frameInfo.name, "state");
        Float quality = frameInfo.quality;
        // A null quality leaves "sLux" out of the Config; every other key in this path is always
        // written.
        if (quality != null) {
            int current = secondaryCounter;
            int merged = current | 0x47;
            int doubled = merged << 1;
            int negated = -(~(current & 0x47) & merged);
            int sum = ((doubled | negated) << 1) - (negated ^ doubled);
            primaryCounter = sum % 128;
            if (sum % 2 == 0) {
                config.u(quality, "sLux");
                throw null;
            }
            // Written as a Float; after the write, primaryCounter is derived again from
            // secondaryCounter.
            config.u(quality, "sLux");
            int after = secondaryCounter;
            int shared = after & 0x61;
            int combined = after ^ 0x61 | shared;
            primaryCounter = ((shared ^ combined) + ((combined & shared) << 1)) % 128;
        }
        int endCounter = secondaryCounter;
        int xorPart = endCounter ^ 0x45;
        int doubled = (endCounter & 0x45 | xorPart) << 1;
        int negated = -xorPart;
        // The end update is written as xorPart doubled with the overlap bits, minus xorPart, then
        // taken modulo 128.
        primaryCounter = ((doubled & negated) + (doubled | negated)) % 128;
        return null;
    }

    /**
     * Unpacks [Config, String, Double]; the value may be null, so it is boxed rather than
     * primitive.
     */
    private static Object doPutFinite(Object[] args) {
        Config config = (Config) args[0];
        String key = (String) args[1];
        Double value = (Double) args[2];
        int counter = secondaryCounter;
        int doubled = ((counter | 0x22) << 1) - (counter ^ 0x22);
        // Since ~d equals -d - 1, the sum works out to doubled - 1, and doubled reduces to
        // secondaryCounter + 34, so sum is secondaryCounter + 33. Example: a counter of 0 gives
        // 33, which is odd and takes the else branch.
        int sum = ~doubled + (doubled << 1);
        int next = sum % 128;
        primaryCounter = next;
        if (sum % 2 == 0) {
            int trap = 80 / 0;
            if (value == null) {
                int exitCounter = secondaryCounter;
                int exitSum = (exitCounter & 0x4c) + (exitCounter | 0x4c);
                primaryCounter = (~exitSum + (exitSum << 1)) % 128;
                return null;
            }
        } else if (value == null) {
            // A null value returns without writing the key, after the same end-of-method counter
            // update used at the bottom.
            int exitCounter = secondaryCounter;
            int exitSum = (exitCounter & 0x4c) + (exitCounter | 0x4c);
            primaryCounter = (~exitSum + (exitSum << 1)) % 128;
            return null;
        }
        // The counter step happens after the null checks, so a null value leaves secondaryCounter
        // unchanged.
        next += 99;
        secondaryCounter = next % 128;
        // NaN values are skipped: no key is written and only the final counter update runs.
        if (!value.isNaN()) {
            int current = primaryCounter;
            int shared = current & 0x5d;
            int step = ((current | 0x5d) & ~shared) + (shared << 1);
            secondaryCounter = step % 128;
            if (step % 2 != 0) {
                value.isInfinite();
                throw null;
            }
            // Infinite values are skipped in the same way, so only finite values reach Config.u.
            if (!value.isInfinite()) {
                // Compares two values derived from the current time.
                int firstTime = (int) System.currentTimeMillis();
                int firstInverse = ~firstTime;
                int firstMasked = 0xbdb15d48 & firstInverse;
                int firstCleared = ~(firstMasked | ~firstMasked & (0xbdb15d48 | firstInverse));
                int firstXor = firstCleared ^ 0x4c20a6;
                int firstAnd = firstCleared & 0x4c20a6;
                int firstUnion = firstAnd & firstXor | firstXor ^ firstAnd;
                int firstFilled = firstInverse & (firstInverse | firstTime) | 0xe323db19;
                int firstFilledInverse = ~firstFilled;
                int firstRemainder = (firstFilled | firstFilledInverse) & firstFilledInverse;
                int firstOverlap = firstUnion & firstRemainder;
                int firstScaled = ((firstRemainder | firstUnion) & ~firstOverlap | firstOverlap) * 464;
                int firstOffsetAnd = 0xa7e8af70 & firstScaled;
                int firstOffsetOr = firstScaled | 0xa7e8af70;
                int firstOffsetSum = (firstOffsetAnd ^ firstOffsetOr) + ((firstOffsetOr & firstOffsetAnd) << 1);
                int firstTimeAnd = firstTime & 0x1cdc24e6;
                int firstTimeXor = (0x1cdc24e6 | firstTime) & ~firstTimeAnd;
                int firstTimeScaled = -(-((firstTimeXor & firstTimeAnd | firstTimeXor ^ firstTimeAnd | 0xbdb15d48) * -464));
                int firstSumOverlap = firstOffsetSum & firstTimeScaled;
                int firstPartial = ((firstTimeScaled | firstOffsetSum) & ~firstSumOverlap) - ~(firstSumOverlap << 1) - 1;
                int firstMerged = firstTime & 0xe323db19 | 0xe323db19 ^ firstTime;
                int firstMergedInverse = ~firstMerged;
                int firstMergedRest = (firstMerged | firstMergedInverse) & firstMergedInverse;
                int firstRestXor = ~firstMergedRest & 0x4c20a6 | ~0x4c20a6 & firstMergedRest;
                int firstRestAnd = firstMergedRest & 0x4c20a6;
                int firstRestScaled = -(-((firstRestAnd & firstRestXor | firstRestXor ^ firstRestAnd) * 464));
                int firstFinalXor = ~firstRestScaled & firstPartial | ~firstPartial & firstRestScaled;
                int firstFinalCarry = -(-((firstRestScaled & firstPartial) << 1));
                int leftValue = (firstFinalXor & firstFinalCarry) + (firstFinalCarry | firstFinalXor);
                int secondTime = (int) System.currentTimeMillis();
                int secondInverse = ~secondTime;
                int secondMasked = (secondInverse | secondTime) & secondInverse;
                int secondMixed = secondMasked ^ 0x57785249 | secondMasked & 0x57785249;
                int secondMixedAnd = secondMixed & 0x2d9a5d1;
                int secondMixedXor = (secondMixed | 0x2d9a5d1) & ~secondMixedAnd;
                int secondMixedInverse = ~(secondMixedXor & secondMixedAnd | secondMixedXor ^ secondMixedAnd);
                int secondFlipXor = ~secondMixedInverse & 0x2580041 | secondMixedInverse & 0xfda7ffbe;
                int secondFlipAnd = secondMixedInverse & 0x2580041;
                int secondFlipScaled = (secondFlipAnd & secondFlipXor | secondFlipXor ^ secondFlipAnd) * 220;
                int secondOffset = (0x12ae2f3a & secondFlipScaled) - ~(secondFlipScaled | 0x12ae2f3a) - 1;
                int secondTimeXor = 0xfd265a2e & secondMasked | ~secondMasked & 0x2d9a5d1;
                int secondTimeAnd = secondMasked & 0x2d9a5d1;
                int secondTimeUnion = secondTimeAnd & secondTimeXor | secondTimeXor ^ secondTimeAnd;
                int secondUnionInverse = ~secondTimeUnion;
                int secondUnionRest = (secondTimeUnion | secondUnionInverse) & secondUnionInverse;
                int secondRestAnd = 0x57785249 & secondUnionRest;
                int secondRestXor = (secondUnionRest | 0x57785249) & ~secondRestAnd;
                int secondRestScaled = (secondRestXor & secondRestAnd | secondRestXor ^ secondRestAnd) * -440;
                int secondSumOverlap = secondOffset & secondRestScaled;
                int secondSumXor = (secondRestScaled | secondOffset) & ~secondSumOverlap;
                int secondSumCarry = -(-(secondSumOverlap << 1));
                int secondPartial = ((secondSumXor | secondSumCarry) << 1) - (secondSumXor ^ secondSumCarry);
                int secondTimeMix = secondInverse & 0x57f9f7d9 | 0xa8060826 & secondTime;
                int secondTimeOverlap = secondTime & 0x57f9f7d9;
                int secondTimeScaled = -(-((secondTimeOverlap & secondTimeMix | secondTimeMix ^ secondTimeOverlap) * 220));
                int rightXor = secondPartial ^ secondTimeScaled;
                int rightCarry = -(-((secondTimeScaled & secondPartial) << 1));
                // Both branches write the value under the key, so the written pair does not depend
                // on this time comparison.
                if (leftValue > (rightXor ^ rightCarry) + ((rightCarry & rightXor) << 1)) {
                    config.u(value, key);
                    int trap = 25 / 0;
                } else {
                    config.u(value, key);
                }
                int latest = primaryCounter;
                int overlap = latest & 0x47;
                // Derives secondaryCounter from primaryCounter only after a finite value was
                // written.
                secondaryCounter = SharedOutlines.differenceModulo(overlap, ~(latest ^ 0x47 | overlap), 1, 128);
            }
        }
        int endCounter = secondaryCounter;
        // Shared exit update, the same expression used on the null-value paths: primaryCounter
        // becomes twice endSum minus one, then modulo 128, where endSum is secondaryCounter +
        // 0x4c.
        int endSum = (endCounter & 0x4c) + (endCounter | 0x4c);
        primaryCounter = (~endSum + (endSum << 1)) % 128;
        return null;
    }
}
