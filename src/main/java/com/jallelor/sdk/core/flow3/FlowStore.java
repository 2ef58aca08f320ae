/*
 * Holds one FlowStore's state channels and event channels and hands them out through the
 * FlowProvider getters. Every getter, and resetRequest, wraps this in a one-element array and
 * calls the static dispatch, which picks a private reader from the sum of two int keys and returns
 * the matching field. Each reader also rewrites the static stepCounter and parityCounter, which
 * every instance and thread shares. A reader throws a NullPointerException or an
 * ArithmeticException when a rewritten counter has a given parity. Whether a getter returns or
 * throws therefore depends on the counter values left by earlier calls on any instance, not on the
 * channel. resetRequest emits null into the request channel through the same dispatch path.
 */
package com.jallelor.sdk.core.flow3;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.channels.BufferOverflow;

import flow.EventChannel;
import flow.FlowBuilder;
import flow.StateChannel;

import com.jallelor.sdk.core.state.FlowProvider;

/**
 * Fields are created once and never reassigned: state channels inline, event channels in the
 * constructor. Every call to a getter on one instance therefore returns the same object, unless
 * the call throws.
 */
public final class FlowStore implements FlowProvider {
    // Counters mixed on every access; their parity guards the throwing branches.
    private static int stepCounter = 1;
    /**
     * Starts at 0, beside stepCounter's 1. Both are static, so calls on any instance move them,
     * and no lock guards the updates.
     */
    private static int parityCounter;
    @NotNull
    private final StateChannel pendingRequest = FlowBuilder.state(null);
    @NotNull
    private final StateChannel sessionToken = FlowBuilder.state(null);
    @NotNull
    private final StateChannel frameData = FlowBuilder.state(null);
    @NotNull
    private final EventChannel sharedState = FlowBuilder.state(null);
    @NotNull
    private final StateChannel errorState = FlowBuilder.state(null);
    @NotNull
    private final StateChannel cameraState = FlowBuilder.state(null);
    @NotNull
    private final StateChannel faceState = FlowBuilder.state(null);
    @NotNull
    private final StateChannel resultState = FlowBuilder.state(null);
    @NotNull
    private final StateChannel progressState = FlowBuilder.state(null);
    @NotNull
    private final StateChannel timeoutState = FlowBuilder.state(null);
    @NotNull
    private final StateChannel lastEvent = FlowBuilder.state(null);
    @NotNull
    private final StateChannel sceneState = FlowBuilder.state(null);
    @NotNull
    private final StateChannel soundState = FlowBuilder.state(null);
    @NotNull
    private final StateChannel uploadState = FlowBuilder.state(null);
    @NotNull
    private final StateChannel modelState = FlowBuilder.state(null);
    @NotNull
    private final StateChannel statusState = FlowBuilder.state(null);
    @NotNull
    private final StateChannel configState = FlowBuilder.state(null);
    @NotNull
    private final StateChannel tokenString = FlowBuilder.state("");
    @NotNull
    private final StateChannel timeoutMillis = FlowBuilder.state(10000L);
    @NotNull
    private final StateChannel thresholdState = FlowBuilder.state(new ValueSet(SetsKt.emptySet()));
    @NotNull
    private final StateChannel retryState = FlowBuilder.state(null);
    @NotNull
    private final StateChannel sizeState = FlowBuilder.state(null);
    @NotNull
    private final StateChannel enabledFlag = FlowBuilder.state(Boolean.FALSE);
    @NotNull
    private final EventChannel requestChannel;
    @NotNull
    private final EventChannel analysisChannel;
    @NotNull
    private final EventChannel cameraChannel;
    @NotNull
    private final EventChannel captureChannel;
    @NotNull
    private final EventChannel frameChannel;
    @NotNull
    private final EventChannel configChannel;
    @NotNull
    private final EventChannel eventChannel;
    @NotNull
    private final EventChannel livenessChannel;
    @NotNull
    private final EventChannel flagChannel;
    @NotNull
    private final EventChannel errorChannel;
    @NotNull
    private final EventChannel faceChannel;
    @NotNull
    private final EventChannel videoChannel;
    @NotNull
    private final EventChannel qualityChannel;
    @NotNull
    private final EventChannel timeoutChannel;
    @NotNull
    private final EventChannel modelChannel;
    @NotNull
    private final EventChannel resultChannel;
    @NotNull
    private final EventChannel progressChannel;
    @NotNull
    private final EventChannel sizeChannel;
    @NotNull
    private final EventChannel retryChannel;
    @NotNull
    private final EventChannel sceneChannel;
    @NotNull
    private final EventChannel uploadChannel;
    @NotNull
    private final EventChannel statusChannel;

    public FlowStore() {
        // DROP_OLDEST is passed only to uploadChannel; the other channels take the int 1 in that
        // position.
        BufferOverflow overflow = BufferOverflow.DROP_OLDEST;
        // Every channel except uploadChannel comes from eventChannel with a first argument of 0;
        // only the second argument varies, from 1 up to 42.
        requestChannel = FlowBuilder.eventChannel(0, 1, 1);
        analysisChannel = FlowBuilder.eventChannel(0, 1, 1);
        cameraChannel = FlowBuilder.eventChannel(0, 1, 1);
        captureChannel = FlowBuilder.eventChannel(0, 10, 1);
        frameChannel = FlowBuilder.eventChannel(0, 36, 1);
        configChannel = FlowBuilder.eventChannel(0, 3, 1);
        eventChannel = FlowBuilder.eventChannel(0, 42, 1);
        livenessChannel = FlowBuilder.eventChannel(0, 42, 1);
        flagChannel = FlowBuilder.eventChannel(0, 3, 1);
        errorChannel = FlowBuilder.eventChannel(0, 3, 1);
        faceChannel = FlowBuilder.eventChannel(0, 3, 1);
        videoChannel = FlowBuilder.eventChannel(0, 3, 1);
        qualityChannel = FlowBuilder.eventChannel(0, 3, 1);
        timeoutChannel = FlowBuilder.eventChannel(0, 3, 1);
        modelChannel = FlowBuilder.eventChannel(0, 3, 1);
        resultChannel = FlowBuilder.eventChannel(0, 3, 1);
        progressChannel = FlowBuilder.eventChannel(0, 10, 1);
        sizeChannel = FlowBuilder.eventChannel(0, 12, 1);
        retryChannel = FlowBuilder.eventChannel(0, 3, 1);
        sceneChannel = FlowBuilder.eventChannel(0, 12, 1);
        // The only channel made with boundedEventChannel, with 6 for both of its int arguments.
        uploadChannel = FlowBuilder.boundedEventChannel(6, 6, overflow);
        statusChannel = FlowBuilder.eventChannel(0, 3, 1);
    }

    // The member is chosen by first + second; the hash term cancels out.
    public static Object dispatch(Object[] args, int first, int second, int hash) {
        int notFirst = ~first;
        int notHash = ~hash;
        // With hash 0 the expression is 333*first + 333*~second - 332*first + 334*second + 333,
        // which simplifies to first + second. Wrapping in 32-bit ints keeps that result exact
        // modulo 2^32.
        switch ((~(notFirst | hash) | ~(second | notHash)) * 333
                + ((~(notFirst | notHash) | ~(second | hash)) * 333 + (notFirst * -333 + (second * 334 + first * -665)))) {
            // Cases 1 to 45 each map to one reader; a sum with no case falls to the default.
            case 1:
                return readThresholdState(args);
            case 2:
                return readAnalysisChannel(args);
            case 3:
                return readStatusChannel(args);
            case 4:
                return readConfigChannel(args);
            // Cases 5, 6, 7, 11, 18, 23, 32 and 36 read their field inline instead of through a
            // helper and have no parity check.
            case 5:
                {
                    FlowStore store = (FlowStore) args[0];
                    int i5 = stepCounter;
                    // (a|b)*2 - (a^b) equals a + b, so i6 is stepCounter + 86. ~x + 2x is x - 1,
                    // so parityCounter becomes (stepCounter + 85) % 128.
                    int i6 = ((i5 | 0x56) << 1) - (i5 ^ 0x56);
                    parityCounter = (~i6
                            + (i6 << 1)) % 128;
                    StateChannel enabledFlag = store.enabledFlag;
                    // This second write replaces the one above with the result of
                    // SharedOutlines.differenceModulo.
                    parityCounter = android.support.v4.media.session.SharedOutlines.differenceModulo((i5
                            | 0x75) << 1, ~-(~i5 & 0x75 | i5 & ~0x75), 1, 128);
                    return enabledFlag;
                }
            case 6:
                {
                    FlowStore store = (FlowStore) args[0];
                    int i5 = parityCounter;
                    int i6 = i5 & 0x11;
                    // i7 is i5 | 0x11, and (i6|i7)*2 - (i7^i6) adds i6 + i7, giving stepCounter =
                    // (parityCounter + 17) % 128; for example, 0 becomes 17.
                    int i7 = i5 ^ 0x11 | i6;
                    int i8 = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
                    stepCounter = i8;
                    StateChannel configState = store.configState;
                    int i9 = i8 & 0x7d;
                    // i10 is i8 ^ 0x7d and i11 is twice i8 & 0x7d, so parityCounter becomes (i8 +
                    // 125) % 128; with i8 = 17 that is 142 % 128 = 14.
                    int i10 = ~i9 & (i8 | 0x7d);
                    int i11 = i9 << 1;
                    parityCounter = (((i10
                            | i11) << 1) - (i11 ^ i10)) % 128;
                    return configState;
                }
            case 7:
                {
                    FlowStore store = (FlowStore) args[0];
                    int i5 = parityCounter;
                    // stepCounter first becomes (parityCounter + 71) % 128, then
                    // SharedOutlines.sumModulo, computed from the same entry value, replaces it.
                    stepCounter = (i5
                            + 71) % 128;
                    StateChannel uploadState = store.uploadState;
                    stepCounter = android.support.v4.media.session.SharedOutlines.sumModulo(i5
                            & 0x3e, i5 | 0x3e, 1, 128);
                    return uploadState;
                }
            case 8:
                return readSoundState(args);
            case 9:
                return readTimeoutMillis(args);
            case 10:
                return readRequestChannel(args);
            case 11:
                {
                    FlowStore store = (FlowStore) args[0];
                    int i5 = stepCounter;
                    parityCounter = android.support.v4.media.session.SharedOutlines.differenceModulo(0x37
                            & ~i5 | i5 & ~0x37, ~((i5 & 0x37) << 1), 1, 128);
                    EventChannel eventChannel = store.eventChannel;
                    // ((i5|6)<<1) - (i5^6) is i5 + 6, and -2 - ~x is x - 1, so parityCounter ends
                    // at (stepCounter + 5) % 128.
                    parityCounter = (-2
                            - ~(((i5 | 6) << 1) - (i5 ^ 6))) % 128;
                    return eventChannel;
                }
            case 12:
                return readSizeState(args);
            case 13:
                return readLastEvent(args);
            case 14:
                return readLivenessChannel(args);
            case 15:
                return readPendingRequest(args);
            case 16:
                return readSizeChannel(args);
            case 17:
                return readSceneState(args);
            case 18:
                {
                    FlowStore store = (FlowStore) args[0];
                    System.identityHashCode(store);
                    System.identityHashCode(store);
                    EventChannel errorChannel = store.errorChannel;
                    int i5 = parityCounter;
                    // i6 is i5 ^ 0x49 and i7 is twice i5 & 0x49; their and-plus-or sum is i5 + 73,
                    // so stepCounter becomes (parityCounter + 73) % 128.
                    int i6 = i5 & ~0x49 | ~i5 & 0x49;
                    int i7 = -(-((i5 & 0x49) << 1));
                    stepCounter = ((i6
                            & i7) + (i7 | i6)) % 128;
                    return errorChannel;
                }
            case 19:
                return readProgressState(args);
            case 20:
                return readSharedState(args);
            case 21:
                return readTimeoutChannel(args);
            case 22:
                return readErrorState(args);
            case 23:
                {
                    FlowStore store = (FlowStore) args[0];
                    int i5 = stepCounter;
                    // parityCounter becomes (stepCounter + 67) % 128, and that value feeds the
                    // differenceModulo call that sets stepCounter.
                    int i6 = (((i5 | 0x43) << 1) - (~i5 & 0x43 | i5 & ~0x43)) % 128;
                    parityCounter = i6;
                    EventChannel qualityChannel = store.qualityChannel;
                    int i7 = i6 & 0x37;
                    stepCounter = android.support.v4.media.session.SharedOutlines.differenceModulo((0x37
                            | i6) & ~i7, ~-(-(i7 << 1)), 1, 128);
                    return qualityChannel;
                }
            case 24:
                return readCameraState(args);
            case 25:
                return readFrameChannel(args);
            case 26:
                return readSceneChannel(args);
            case 27:
                return readStatusState(args);
            case 28:
                return readRetryChannel(args);
            case 29:
                return readFlagChannel(args);
            case 30:
                return readModelState(args);
            case 31:
                return readCaptureChannel(args);
            case 32:
                {
                    FlowStore store = (FlowStore) args[0];
                    int i5 = stepCounter;
                    int i6 = i5 & 0x53;
                    int i7 = i5 ^ 0x53 | i6;
                    // This sets parityCounter to (stepCounter + 83) % 128, but the write below
                    // replaces it with (stepCounter + 45) % 128; both use the stepCounter read at
                    // entry.
                    parityCounter = (((i6
                            | i7) << 1) - (i6 ^ i7)) % 128;
                    StateChannel frameData = store.frameData;
                    int i8 = i5 & 0x2d;
                    int i9 = -(-(i5 ^ 0x2d | i8));
                    parityCounter = ((i8
                            ^ i9) + ((i9 & i8) << 1)) % 128;
                    return frameData;
                }
            case 33:
                return readResultState(args);
            case 34:
                return readRetryState(args);
            case 35:
                return readTokenString(args);
            case 36:
                {
                    FlowStore store = (FlowStore) args[0];
                    int i5 = parityCounter;
                    // i6 + i7 is 2(i5|0x11) - (i5^0x11), which is parityCounter + 17. stepCounter
                    // takes that value, reduced, before differenceModulo replaces it.
                    int i6 = (i5 | 0x11) << 1;
                    int i7 = -(i5 & ~0x11 | ~i5 & 0x11);
                    stepCounter = (((i6
                            | i7) << 1) - (i6 ^ i7)) % 128;
                    EventChannel faceChannel = store.faceChannel;
                    int i8 = i5 & 0x27;
                    stepCounter = android.support.v4.media.session.SharedOutlines.differenceModulo((i5
                            | 0x27) & ~i8, ~-(-(i8 << 1)), 1, 128);
                    return faceChannel;
                }
            case 37:
                return readCameraChannel(args);
            case 38:
                return readFaceState(args);
            case 39:
                return readUploadChannel(args);
            case 40:
                return readSessionToken(args);
            case 41:
                return readVideoChannel(args);
            case 42:
                return readProgressChannel(args);
            case 43:
                return readTimeoutState(args);
            case 44:
                return clearRequest(args);
            case 45:
                return readModelChannel(args);
            // The sum 0 from getResultChannel lands here, as does any sum with no case.
            default:
                return readResultChannel(args);
        }
    }

    /**
     * Sets stepCounter to (parityCounter + 31) % 128 and throws a NullPointerException when that
     * sum is even. With parityCounter 0 the sum is 31, so the channel is returned; with 1 the sum
     * is 32 and the call throws.
     */
    private static Object readStatusChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter + 31;
        stepCounter = i % 128;
        int i1 = i % 2;
        EventChannel statusChannel = store.statusChannel;
        if (i1 == 0) {
            throw null;
        }
        return statusChannel;
    }

    /**
     * parityCounter becomes (stepCounter + 33) % 128, and stepCounter becomes that value plus 37,
     * reduced, because i1 - ~x - 1 is i1 + x. The call throws when the plus-37 sum is even;
     * starting from stepCounter 1, 34 + 37 = 71, so it returns.
     */
    private static Object readResultChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = (stepCounter + 33)
                % 128;
        parityCounter = i;
        EventChannel resultChannel = store.resultChannel;
        int i1 = i & 0x25;
        int i2 = i1 - ~-(-(i ^ 0x25 | i1)) - 1;
        stepCounter = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return resultChannel;
    }

    /**
     * stepCounter becomes (parityCounter + 59) % 128, and the call throws if that sum is even.
     * Otherwise parityCounter becomes (stepCounter + 47) % 128 and is checked for oddness. From 0:
     * 59, then 106, so the channel is returned.
     */
    private static Object readAnalysisChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter;
        int i1 = i & 0x3b;
        int i2 = -(-(i ^ 0x3b | i1));
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        int i4 = i3 % 128;
        stepCounter = i4;
        int i5 = i3 % 2;
        EventChannel analysisChannel = store.analysisChannel;
        if (i5 == 0) {
            throw null;
        }
        int i6 = ((i4 | 0x2f) << 1) - (i4 ^ 0x2f);
        parityCounter = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
        return analysisChannel;
    }

    /**
     * parityCounter becomes (stepCounter + 105) % 128, and stepCounter becomes that value plus 81,
     * reduced; an even result divides by zero. From stepCounter 1: 106, then 187 % 128 = 59, so
     * the call returns.
     */
    private static Object readConfigChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        int i1 = i & 0x69;
        int i2 = (i1 + (i ^ 0x69 | i1)) % 128;
        parityCounter = i2;
        EventChannel configChannel = store.configChannel;
        int i3 = ((i2 | 0x51) << 1) - (~i2 & 0x51 | i2 & ~0x51);
        stepCounter = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 33 / 0;
        }
        return configChannel;
    }

    /**
     * parityCounter becomes (stepCounter + 55) % 128, since (a&b) + (a|b) = a + b, and an odd sum
     * throws a NullPointerException. From 1 the sum is 56, so the call returns.
     */
    private static Object readThresholdState(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        int i1 = i & 0x37;
        int i2 = i1 + (i ^ 0x37 | i1);
        parityCounter = i2 % 128;
        int i3 = i2 % 2;
        StateChannel thresholdState = store.thresholdState;
        if (i3 != 0) {
            throw null;
        }
        return thresholdState;
    }

    /**
     * Adding 112 and then applying ~i + 2i, which is i - 1, gives parityCounter = (stepCounter +
     * 111) % 128. stepCounter then becomes that value plus 79, reduced, and an even result divides
     * by zero. From 1: 112, then 63.
     */
    private static Object readTimeoutMillis(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter + 112;
        int i1 = (~i + (i << 1)) % 128;
        parityCounter = i1;
        StateChannel timeoutMillis = store.timeoutMillis;
        int i2 = i1 & 0x4f;
        int i3 = -(-(i1 ^ 0x4f | i2));
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        stepCounter = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 41 / 0;
        }
        return timeoutMillis;
    }

    /**
     * stepCounter becomes (parityCounter + 83) % 128, and an even sum divides by zero. On success
     * stepCounter is overwritten with (parityCounter + 61) % 128, computed from the same entry
     * value. parityCounter is not written, so clearRequest sees it unchanged after calling this.
     */
    private static Object readRequestChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter;
        int i1 = i & 0x53;
        int i2 = ((i ^ 0x53 | i1) << 1) - (~i1 & (i | 0x53));
        stepCounter = i2 % 128;
        int i3 = i2 % 2;
        EventChannel requestChannel = store.requestChannel;
        if (i3 == 0) {
            int i4 = 54 / 0;
        }
        int i4 = i & 0x3d;
        stepCounter = (i4
                + (i ^ 0x3d | i4)) % 128;
        return requestChannel;
    }

    /**
     * parityCounter is first set to (stepCounter + 53) % 128, then to (stepCounter + 99) % 128,
     * since -2 - ~x is x - 1. An odd second sum divides by zero; from 1 the sum is 100, so the
     * call returns.
     */
    private static Object readLastEvent(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        int i1 = i & 0x35;
        int i2 = ~i1 & (i | 0x35);
        int i3 = -(-(i1 << 1));
        parityCounter = ((i2 & i3)
                + (i3 | i2)) % 128;
        StateChannel lastEvent = store.lastEvent;
        int i4 = -2 - ~(i + 100);
        parityCounter = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 62 / 0;
        }
        return lastEvent;
    }

    /**
     * Both writes to parityCounter come from the entry stepCounter: first plus 105, then plus 33
     * (the and-plus-or sum of 34, minus 1). An odd second sum divides by zero; from 1 it is 34, so
     * the call returns.
     */
    private static Object readSizeState(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        parityCounter = (i + 105) % 128;
        StateChannel sizeState = store.sizeState;
        int i1 = (i & 0x22) + (i | 0x22) - 1;
        parityCounter = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 14 / 0;
        }
        return sizeState;
    }

    /**
     * parityCounter becomes (stepCounter + 69) % 128, and stepCounter becomes that value plus 23,
     * reduced; an even result throws a NullPointerException. From 1: 70, then 93.
     */
    private static Object readSoundState(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        int i1 = i & 0x45;
        int i2 = -(-(i ^ 0x45 | i1));
        int i3 = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
        parityCounter = i3;
        StateChannel soundState = store.soundState;
        int i4 = (i3 & 0x17) + (i3 | 0x17);
        stepCounter = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return soundState;
    }

    /**
     * Sets only parityCounter, to (stepCounter + 43) % 128, and an odd sum divides by zero. From 1
     * the sum is 44, so the call returns.
     */
    private static Object readModelChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        int i1 = (i & 0x2b) + (i | 0x2b);
        parityCounter = i1 % 128;
        int i2 = i1 % 2;
        EventChannel modelChannel = store.modelChannel;
        if (i2 != 0) {
            int i3 = 19 / 0;
        }
        return modelChannel;
    }

    /**
     * stepCounter becomes (parityCounter + 9) % 128, and the call throws if that is even;
     * parityCounter then becomes (stepCounter + 123) % 128. From 0: 9, then 132 % 128 = 4.
     */
    private static Object readTimeoutState(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter;
        int i1 = ((i | 9) << 1) - (i ^ 9);
        int i2 = i1 % 128;
        stepCounter = i2;
        int i3 = i1 % 2;
        StateChannel timeoutState = store.timeoutState;
        if (i3 == 0) {
            throw null;
        }
        i2 += 123;
        parityCounter = i2 % 128;
        return timeoutState;
    }

    /**
     * stepCounter becomes (parityCounter + 85) % 128. With an even parityCounter that sum is odd,
     * so the call dispatches with key sum 10 to get requestChannel, calls tryEmit(null) on it,
     * sets stepCounter to (parityCounter + 19) % 128 and returns null; from 0: 85, then 19. With
     * parityCounter 1 the sum is 86, and the nested readRequestChannel computes 84 and divides by
     * zero before anything is emitted.
     */
    private static Object clearRequest(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter;
        int i1 = i & 0x55;
        int i2 = i ^ 0x55 | i1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        stepCounter = i3 % 128;
        if (i3 % 2 == 0) {
            ((EventChannel) dispatch(new Object[]{store}, 962129896, -962129886, System.identityHashCode(store))).tryEmit(null);
            throw null;
        }
        ((EventChannel) dispatch(new Object[]{store}, 962129896, -962129886, System.identityHashCode(store))).tryEmit(null);
        int i4 = parityCounter;
        int i5 = i4 & 0x13;
        int i6 = -(-(i4 | 0x13));
        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
        stepCounter = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * parityCounter becomes (stepCounter + 115) % 128, and the call throws when that is odd;
     * parityCounter is then replaced by (stepCounter + 51) % 128. From 1: 116, then 52.
     */
    private static Object readSceneState(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        int i1 = i & 0x73;
        int i2 = i | 0x73;
        int i3 = ((i1 | i2) << 1) - (i1 ^ i2);
        parityCounter = i3 % 128;
        int i4 = i3 % 2;
        StateChannel sceneState = store.sceneState;
        if (i4 != 0) {
            throw null;
        }
        int i5 = i & 0x33;
        int i6 = -(-(i ^ 0x33 | i5));
        parityCounter = (((i5 | i6) << 1)
                - (i6 ^ i5)) % 128;
        return sceneState;
    }

    /**
     * Adding 16 and then applying ~x + 2x (x - 1) gives parityCounter = (stepCounter + 15) % 128,
     * and the call throws when that is odd. The second write, (stepCounter + 105) % 128, is also
     * checked for oddness. From 1: 16, then 106.
     */
    private static Object readLivenessChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        int i1 = (i & 0x10) + (i | 0x10);
        int i2 = ~i1 + (i1 << 1);
        parityCounter = i2 % 128;
        int i3 = i2 % 2;
        EventChannel livenessChannel = store.livenessChannel;
        if (i3 != 0) {
            throw null;
        }
        int i4 = -2 - ~((i & 0x6a) + (i | 0x6a));
        parityCounter = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return livenessChannel;
    }

    /**
     * parityCounter becomes (stepCounter + 55) % 128, and an odd sum divides by zero. It is then
     * replaced by (stepCounter + 121) % 128, the shift-minus-xor form of i + 0x79. From 1: 56,
     * then 122.
     */
    private static Object readSizeChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        int i1 = (i & 0x37) + (i | 0x37);
        parityCounter = i1 % 128;
        int i2 = i1 % 2;
        EventChannel sizeChannel = store.sizeChannel;
        if (i2 != 0) {
            int i3 = 6 / 0;
        }
        int i3 = i & 0x79;
        parityCounter = (((i ^ 0x79 | i3)
                << 1) - ((i | 0x79) & ~i3)) % 128;
        return sizeChannel;
    }

    /**
     * parityCounter becomes (stepCounter + 5) % 128, and stepCounter becomes that value plus 79;
     * an even result throws a NullPointerException. From 1: 6, then 85.
     */
    private static Object readProgressState(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        int i1 = i & 5;
        int i2 = parityCounter = (i1
                + (i ^ 5 | i1)) % 128;
        StateChannel progressState = store.progressState;
        int i3 = i2 + 79;
        stepCounter = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return progressState;
    }

    /**
     * stepCounter becomes (parityCounter + 107) % 128, and the call throws when that is even.
     * stepCounter then becomes (parityCounter + 59) % 128, from the same entry value. From 0: 107,
     * then 59.
     */
    private static Object readPendingRequest(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter;
        int i1 = i + 107;
        stepCounter = i1 % 128;
        int i2 = i1 % 2;
        StateChannel pendingRequest = store.pendingRequest;
        if (i2 == 0) {
            throw null;
        }
        stepCounter = (((i | 0x3b) << 1)
                - (i ^ 0x3b)) % 128;
        return pendingRequest;
    }

    /**
     * The differenceModulo result is replaced by (parityCounter + 103) % 128, and an even sum
     * throws a NullPointerException. From parityCounter 0 the sum is 103, so the call returns.
     */
    private static Object readCameraState(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter;
        stepCounter = android.support.v4.media.session.SharedOutlines.differenceModulo((i
                ^ 0x7b | i & 0x7b) << 1, ~-(i & ~0x7b | ~i & 0x7b), 1, 128);
        StateChannel cameraState = store.cameraState;
        int i1 = i & 0x67;
        int i2 = -(-(i ^ 0x67 | i1));
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stepCounter = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return cameraState;
    }

    /**
     * parityCounter becomes (stepCounter + 53) % 128, and stepCounter becomes that value plus 81,
     * because i2 - ~x - 1 is i2 + x; the call throws when the result is even. From 1: 54, then 135
     * % 128 = 7.
     */
    private static Object readSharedState(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        int i1 = ((i & 0x35) + (i | 0x35)) % 128;
        parityCounter = i1;
        EventChannel sharedState = store.sharedState;
        int i2 = i1 & 0x51;
        int i3 = i2 - ~(i1 ^ 0x51 | i2) - 1;
        stepCounter = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return sharedState;
    }

    /**
     * parityCounter is set to stepCounter + 87, reduced, and an odd sum divides by zero. It is
     * then set to (stepCounter + 21) % 128, and an odd value throws a NullPointerException. From
     * 1: 88, then 22.
     */
    private static Object readErrorState(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        int i1 = i + 87;
        parityCounter = i1 % 128;
        int i2 = i1 % 2;
        StateChannel errorState = store.errorState;
        if (i2 != 0) {
            int i3 = 69 / 0;
        }
        int i3 = i & 0x15;
        int i4 = -(-(i | 0x15));
        int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
        parityCounter = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return errorState;
    }

    /**
     * Only parityCounter changes: first (stepCounter + 117) % 128, then (stepCounter + 13) % 128,
     * where an odd sum divides by zero. From 1 the final value is 14, so the call returns.
     */
    private static Object readTimeoutChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        parityCounter = (i + 117) % 128;
        EventChannel timeoutChannel = store.timeoutChannel;
        int i1 = i + 13;
        parityCounter = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 16 / 0;
        }
        return timeoutChannel;
    }

    /**
     * stepCounter becomes (parityCounter + 103) % 128, then (parityCounter + 75) % 128 from the
     * xor-plus-shifted-and sum. An even final sum divides by zero; from 0 it is 75, so the call
     * returns.
     */
    private static Object readFrameChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter;
        stepCounter = (i + 103) % 128;
        EventChannel frameChannel = store.frameChannel;
        int i1 = i & ~0x4b | ~i & 0x4b;
        int i2 = -(-((i & 0x4b) << 1));
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        stepCounter = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 5 / 0;
        }
        return frameChannel;
    }

    /**
     * -2 - ~x is x - 1, so stepCounter becomes (parityCounter + 15) % 128, and the call throws
     * when that is even. parityCounter then becomes stepCounter + 1, reduced, and an odd value
     * throws. From 0: 15, then 16.
     */
    private static Object readRetryChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = -2 - ~(parityCounter + 16);
        int i1 = i % 128;
        stepCounter = i1;
        int i2 = i % 2;
        EventChannel retryChannel = store.retryChannel;
        if (i2 == 0) {
            throw null;
        }
        int i3 = i1 & 1;
        int i4 = -(-(i1 ^ 1 | i3));
        int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
        parityCounter = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return retryChannel;
    }

    /**
     * stepCounter becomes (parityCounter + 75) % 128, and parityCounter becomes that value plus
     * 81, reduced; an odd result throws a NullPointerException. From 0: 75, then 156 % 128 = 28.
     */
    private static Object readFlagChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter;
        int i1 = i & 0x4b;
        int i2 = (i1 + (i ^ 0x4b | i1)) % 128;
        stepCounter = i2;
        EventChannel flagChannel = store.flagChannel;
        int i3 = (i2 & ~0x51 | ~i2 & 0x51) + ((i2 & 0x51) << 1);
        parityCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return flagChannel;
    }

    /**
     * stepCounter becomes (parityCounter + 81) % 128, and the call throws when that is even;
     * stepCounter then becomes (parityCounter + 101) % 128. From 0: 81, then 101.
     */
    private static Object readStatusState(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter;
        int i1 = ((i ^ 0x51 | i & 0x51) << 1) - (i & ~0x51 | ~i & 0x51);
        stepCounter = i1 % 128;
        int i2 = i1 % 2;
        StateChannel statusState = store.statusState;
        if (i2 == 0) {
            throw null;
        }
        int i3 = i & ~0x65 | ~i & 0x65;
        int i4 = -(-((i & 0x65) << 1));
        stepCounter = ((i3 ^ i4)
                + ((i4 & i3) << 1)) % 128;
        return statusState;
    }

    /**
     * parityCounter becomes (stepCounter + 103) % 128, and the call throws when that is odd;
     * parityCounter then becomes (stepCounter + 25) % 128. From 1: 104, then 26.
     */
    private static Object readSceneChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        int i1 = i & 0x67;
        int i2 = i1 - ~-(-(i ^ 0x67 | i1)) - 1;
        parityCounter = i2 % 128;
        int i3 = i2 % 2;
        EventChannel sceneChannel = store.sceneChannel;
        if (i3 != 0) {
            throw null;
        }
        parityCounter = (((i ^ 0x19
                | i & 0x19) << 1) - (~i & 0x19 | i & ~0x19)) % 128;
        return sceneChannel;
    }

    /**
     * stepCounter is first (parityCounter + 79) % 128, then replaced by (parityCounter + 83) %
     * 128. An even final sum throws a NullPointerException; from 0 it is 83, so the call returns.
     */
    private static Object readModelState(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter;
        int i1 = i & 0x4f;
        int i2 = i ^ 0x4f | i1;
        stepCounter = ((i1 ^ i2)
                + ((i1 & i2) << 1)) % 128;
        StateChannel modelState = store.modelState;
        int i3 = i & ~0x53 | ~i & 0x53;
        int i4 = (i & 0x53) << 1;
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        stepCounter = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return modelState;
    }

    /**
     * stepCounter becomes (parityCounter + 125) % 128, and the call throws when that is even;
     * parityCounter then becomes (stepCounter + 83) % 128. From 0: 125, then 208 % 128 = 80.
     */
    private static Object readRetryState(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter + 125;
        int i1 = i % 128;
        stepCounter = i1;
        int i2 = i % 2;
        StateChannel retryState = store.retryState;
        if (i2 == 0) {
            throw null;
        }
        i1 += 83;
        parityCounter = i1 % 128;
        return retryState;
    }

    /**
     * stepCounter becomes (parityCounter + 95) % 128, since (a^b) + 2(a&b) = a + b, and an even
     * sum throws a NullPointerException. From 0 the sum is 95, so the call returns.
     */
    private static Object readTokenString(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter;
        int i1 = (i ^ 0x5f) + ((i & 0x5f) << 1);
        stepCounter = i1 % 128;
        int i2 = i1 % 2;
        StateChannel tokenString = store.tokenString;
        if (i2 == 0) {
            throw null;
        }
        return tokenString;
    }

    /**
     * parityCounter becomes (stepCounter + 5) % 128, and stepCounter becomes that value plus 45,
     * since 2(a|b) - (a^b) - 1 = a + b - 1; the call throws when the result is even. From 1: 6,
     * then 51.
     */
    private static Object readCaptureChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = (stepCounter + 5) % 128;
        parityCounter = i;
        EventChannel captureChannel = store.captureChannel;
        int i1 = ((i | 0x2e) << 1) - (i ^ 0x2e) - 1;
        stepCounter = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return captureChannel;
    }

    /**
     * parityCounter becomes (stepCounter + 71) % 128, and the call throws when that is odd;
     * parityCounter then becomes (stepCounter + 17) % 128 and is checked again for oddness. From
     * 1: 72, then 18.
     */
    private static Object readCameraChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        int i1 = i + 72;
        int i2 = ~i1 + (i1 << 1);
        parityCounter = i2 % 128;
        int i3 = i2 % 2;
        EventChannel cameraChannel = store.cameraChannel;
        if (i3 != 0) {
            throw null;
        }
        int i4 = i ^ 0x11;
        int i5 = (i & 0x11) << 1;
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        parityCounter = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
        return cameraChannel;
    }

    /**
     * parityCounter is set to (stepCounter + 37) % 128, then replaced by (stepCounter + 23) % 128,
     * and an odd second sum divides by zero. From 1 the sum is 24, so the call returns.
     */
    private static Object readResultState(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        int i1 = i & 0x25;
        int i2 = (i ^ 0x25 | i1) << 1;
        int i3 = -(~i1 & (i | 0x25));
        parityCounter = ((i2 & i3)
                + (i2 | i3)) % 128;
        StateChannel resultState = store.resultState;
        int i4 = (i & 0x17) + (i | 0x17);
        parityCounter = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 54 / 0;
        }
        return resultState;
    }

    /**
     * i3 is minus (i ^ 0x43), so parityCounter becomes (stepCounter + 67) % 128, and an odd value
     * throws a NullPointerException. From 1 the value is 68, so the call returns.
     */
    private static Object readVideoChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter;
        int i1 = i | 0x43;
        int i2 = i1 << 1;
        int i3 = -(~(i & 0x43) & i1);
        int i4 = (i2 & i3) + (i3 | i2);
        parityCounter = i4 % 128;
        int i5 = i4 % 2;
        EventChannel videoChannel = store.videoChannel;
        if (i5 != 0) {
            throw null;
        }
        return videoChannel;
    }

    /**
     * parityCounter becomes (stepCounter + 41) % 128, and the call throws when that is odd.
     * stepCounter then becomes parityCounter + 107, reduced, and an even value divides by zero.
     * From 1: 42, then 149 % 128 = 21.
     */
    private static Object readSessionToken(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = stepCounter + 41;
        int i1 = i % 128;
        parityCounter = i1;
        int i2 = i % 2;
        StateChannel sessionToken = store.sessionToken;
        if (i2 != 0) {
            throw null;
        }
        int i3 = (i1 ^ 0x6b) + ((i1 & 0x6b) << 1);
        stepCounter = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 79 / 0;
        }
        return sessionToken;
    }

    /**
     * stepCounter becomes (parityCounter + 93) % 128. parityCounter becomes that value plus 13,
     * since - ~-x - 1 is -x, and an odd result throws a NullPointerException. From 0: 93, then
     * 106.
     */
    private static Object readFaceState(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter;
        int i1 = i & 0x5d;
        int i2 = i ^ 0x5d | i1;
        int i3 = ((i1 & i2) + (i2 | i1)) % 128;
        stepCounter = i3;
        StateChannel faceState = store.faceState;
        int i4 = ((i3 ^ 0xd | i3 & 0xd) << 1) - ~-(i3 & ~0xd | ~i3 & 0xd) - 1;
        parityCounter = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return faceState;
    }

    /**
     * stepCounter becomes (parityCounter + 91) % 128, and parityCounter becomes that value plus
     * 85, reduced; the call throws when the result is odd. From 0: 91, then 176 % 128 = 48.
     */
    private static Object readUploadChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter;
        int i1 = i & 0x5b;
        int i2 = -(-(i | 0x5b));
        int i3 = stepCounter = ((i1
                ^ i2) + ((i2 & i1) << 1)) % 128;
        EventChannel uploadChannel = store.uploadChannel;
        int i4 = i3 + 85;
        parityCounter = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return uploadChannel;
    }

    /**
     * The differenceModulo result is replaced by (parityCounter + 115) % 128, and an even sum
     * divides by zero. From 0 the sum is 115, so the call returns.
     */
    private static Object readProgressChannel(Object[] args) {
        FlowStore store = (FlowStore) args[0];
        int i = parityCounter;
        stepCounter = android.support.v4.media.session.SharedOutlines.differenceModulo(i
                & 0x61, ~-(-(i | 0x61)), 1, 128);
        EventChannel progressChannel = store.progressChannel;
        int i1 = i + 115;
        stepCounter = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 82 / 0;
        }
        return progressChannel;
    }

    @Override
    @NotNull
    public final StateChannel getCameraState() {
        // Each getter passes this with two keys whose sum picks the case; here the sum is 24,
        // which selects readCameraState. The result is the like-named field, unless that reader's
        // parity check throws.
        return (StateChannel) dispatch(new Object[]{this}, 202063696, -202063672, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getTimeoutState() {
        // The keys sum to 43, which selects readTimeoutState.
        return (StateChannel) dispatch(new Object[]{this}, -1810120795, 1810120838, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getResultState() {
        // The keys sum to 33, which selects readResultState.
        return (StateChannel) dispatch(new Object[]{this}, 492656949, -492656916, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getFaceState() {
        // The keys sum to 38, which selects readFaceState.
        return (StateChannel) dispatch(new Object[]{this}, -142530792, 142530830, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getUploadState() {
        // The keys sum to 7, the inline uploadState case.
        return (StateChannel) dispatch(new Object[]{this}, -1366150419, 1366150426, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getSceneState() {
        // The keys sum to 17, which selects readSceneState.
        return (StateChannel) dispatch(new Object[]{this}, 1309407348, -1309407331, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getLastEvent() {
        // The keys sum to 13, which selects readLastEvent.
        return (StateChannel) dispatch(new Object[]{this}, -32316812, 32316825, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getModelState() {
        // The keys sum to 30, which selects readModelState.
        return (StateChannel) dispatch(new Object[]{this}, 1655847086, -1655847056, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getSoundState() {
        // The keys sum to 8, which selects readSoundState.
        return (StateChannel) dispatch(new Object[]{this}, -633717396, 633717404, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getConfigState() {
        // The keys sum to 6, the inline configState case.
        return (StateChannel) dispatch(new Object[]{this}, 49200099, -49200093, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getTokenString() {
        // The keys sum to 35, which selects readTokenString.
        return (StateChannel) dispatch(new Object[]{this}, 1053286438, -1053286403, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getThresholdState() {
        // The keys sum to 1, which selects readThresholdState.
        return (StateChannel) dispatch(new Object[]{this}, -533094432, 533094433, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getTimeoutMillis() {
        // The keys sum to 9, which selects readTimeoutMillis.
        return (StateChannel) dispatch(new Object[]{this}, 1174076805, -1174076796, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getStatusState() {
        // The keys sum to 27, which selects readStatusState.
        return (StateChannel) dispatch(new Object[]{this}, 468717486, -468717459, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getAnalysisChannel() {
        // The keys sum to 2, which selects readAnalysisChannel.
        return (EventChannel) dispatch(new Object[]{this}, -2006201052, 2006201054, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getSizeState() {
        // The keys sum to 12, which selects readSizeState.
        return (StateChannel) dispatch(new Object[]{this}, -401388453, 401388465, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getRetryState() {
        // The keys sum to 34, which selects readRetryState.
        return (StateChannel) dispatch(new Object[]{this}, -983407667, 983407701, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getRequestChannel() {
        // The keys sum to 10; clearRequest dispatches with these same keys.
        return (EventChannel) dispatch(new Object[]{this}, 962129896, -962129886, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getEnabledFlag() {
        // The keys sum to 5, the inline enabledFlag case.
        return (StateChannel) dispatch(new Object[]{this}, 369131746, -369131741, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getEventChannel() {
        // The keys sum to 11, the inline eventChannel case.
        return (EventChannel) dispatch(new Object[]{this}, -326258866, 326258877, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getConfigChannel() {
        // The keys sum to 4, which selects readConfigChannel.
        return (EventChannel) dispatch(new Object[]{this}, 866491631, -866491627, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getFrameChannel() {
        // The keys sum to 25, which selects readFrameChannel.
        return (EventChannel) dispatch(new Object[]{this}, -2019721353, 2019721378, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getCameraChannel() {
        // The keys sum to 37, which selects readCameraChannel.
        return (EventChannel) dispatch(new Object[]{this}, -1464002889, 1464002926, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getCaptureChannel() {
        // The keys sum to 31, which selects readCaptureChannel.
        return (EventChannel) dispatch(new Object[]{this}, -1002551585, 1002551616, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getFlagChannel() {
        // The keys sum to 29, which selects readFlagChannel.
        return (EventChannel) dispatch(new Object[]{this}, -2097460443, 2097460472, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getFaceChannel() {
        // The keys sum to 36, the inline faceChannel case.
        return (EventChannel) dispatch(new Object[]{this}, -1806294410, 1806294446, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getFrameData() {
        // The keys sum to 32, the inline frameData case.
        return (StateChannel) dispatch(new Object[]{this}, 1737218726, -1737218694, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getSharedState() {
        // The keys sum to 20, which selects readSharedState.
        return (EventChannel) dispatch(new Object[]{this}, 965006441, -965006421, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getSessionToken() {
        // The keys sum to 40, which selects readSessionToken.
        return (StateChannel) dispatch(new Object[]{this}, -1580520488, 1580520528, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getPendingRequest() {
        // The keys sum to 15, which selects readPendingRequest.
        return (StateChannel) dispatch(new Object[]{this}, 1856224737, -1856224722, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getErrorState() {
        // The keys sum to 22, which selects readErrorState.
        return (StateChannel) dispatch(new Object[]{this}, 838860986, -838860964, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final StateChannel getProgressState() {
        // The keys sum to 19, which selects readProgressState.
        return (StateChannel) dispatch(new Object[]{this}, -371482107, 371482126, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getErrorChannel() {
        // The keys sum to 18, the inline errorChannel case.
        return (EventChannel) dispatch(new Object[]{this}, 2131135598, -2131135580, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getVideoChannel() {
        // The keys sum to 41, which selects readVideoChannel.
        return (EventChannel) dispatch(new Object[]{this}, 682939465, -682939424, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getLivenessChannel() {
        // The keys sum to 14, which selects readLivenessChannel.
        return (EventChannel) dispatch(new Object[]{this}, -854301175, 854301189, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getQualityChannel() {
        // The keys sum to 23, the inline qualityChannel case.
        return (EventChannel) dispatch(new Object[]{this}, 373619628, -373619605, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getProgressChannel() {
        // The keys sum to 42, which selects readProgressChannel.
        return (EventChannel) dispatch(new Object[]{this}, -237294068, 237294110, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getResultChannel() {
        // The keys sum to 0, which reaches the default branch.
        return (EventChannel) dispatch(new Object[]{this}, 1378796342, -1378796342, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getModelChannel() {
        // The keys sum to 45, which selects readModelChannel.
        return (EventChannel) dispatch(new Object[]{this}, 680670071, -680670026, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getTimeoutChannel() {
        // The keys sum to 21, which selects readTimeoutChannel.
        return (EventChannel) dispatch(new Object[]{this}, 180429918, -180429897, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getRetryChannel() {
        // The keys sum to 28, which selects readRetryChannel.
        return (EventChannel) dispatch(new Object[]{this}, -1630383624, 1630383652, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getSizeChannel() {
        // The keys sum to 16, which selects readSizeChannel.
        return (EventChannel) dispatch(new Object[]{this}, 473133179, -473133163, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getUploadChannel() {
        // The keys sum to 39, which selects readUploadChannel.
        return (EventChannel) dispatch(new Object[]{this}, 827287627, -827287588, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getStatusChannel() {
        // The keys sum to 3, which selects readStatusChannel.
        return (EventChannel) dispatch(new Object[]{this}, -1098602083, 1098602086, System.identityHashCode(this));
    }

    @Override
    @NotNull
    public final EventChannel getSceneChannel() {
        // The keys sum to 26, which selects readSceneChannel.
        return (EventChannel) dispatch(new Object[]{this}, -1223578982, 1223579008, System.identityHashCode(this));
    }

    @Override
    public final void resetRequest() {
        // The keys sum to 44, which runs clearRequest; its null return is ignored.
        dispatch(new Object[]{this}, 831978950, -831978906, System.identityHashCode(this));
    }
}
