/*
 * Builds the lookup table that ClientLux.dynamicMethod switches on, turning each
 * GeneratedMessageLite.MethodToInvoke ordinal into a case number from 1 to 7. The table is filled
 * once in the static initializer. Each store sits in its own labelled block, so a NoSuchFieldError
 * for one enum constant skips only that entry and the counter update that follows it. After each
 * successful store, the two private counters are recomputed from each other.
 */
package com.jallelor.sdk.core.network.model.proto;

import android.support.v4.media.session.SharedOutlines;

import com.google.protobuf.GeneratedMessageLite;

final class ClientLuxOuterClass$4 {
    /**
     * Indexed by enum ordinal. A slot that is never assigned keeps 0, which matches no case in
     * dynamicMethod and so reaches its default branch, which throws UnsupportedOperationException.
     */
    static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke;
    /**
     * Counter touched only by this static block. It is paired with stateIndex, and each update
     * reads one counter to write the other.
     */
    private static int stateValue;
    private static int stateIndex;

    static {
        stateIndex = 1;
        // Sized from values() at run time, so every ordinal of the loaded enum has a slot,
        // including constants this block never maps.
        $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke = new int[GeneratedMessageLite.MethodToInvoke.values().length];
        mapNewMutableInstance: {
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                // Breaking out of the labelled block skips this entry's counter update as well as
                // the store.
                break mapNewMutableInstance;
            }
            int i = stateIndex;
            int i2 = i & 57;
            int i3 = -(-(i | 57));
            // With stateIndex at 1, this is (1 & 57) + (57 | 1) = 1 + 57 = 58, so stateValue
            // becomes 58.
            stateValue = ((i2 & i3) + (i3 | i2)) % 128;
        }
        mapNewBuilder: {
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                break mapNewBuilder;
            }
            int i = stateValue;
            stateIndex = SharedOutlines.sumModulo(i ^ 116, (i & 116) << 1, 1, 128);
        }
        mapBuildMessageInfo: {
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
                break mapBuildMessageInfo;
            }
            int i = stateValue;
            int i2 = i & 81;
            int i3 = i ^ 81 | i2;
            stateIndex = ((i2 & i3) + (i3 | i2)) % 128;
        }
        mapGetDefaultInstance: {
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
                break mapGetDefaultInstance;
            }
            int i = stateValue;
            stateIndex = SharedOutlines.sumModulo(i ^ 40, (i & 40) << 1, 1, 128);
        }
        mapGetParser: {
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
                break mapGetParser;
            }
            int i = stateValue;
            int i2 = i & 41;
            int i3 = (i ^ 41 | i2) << 1;
            int i4 = -((i | 41) & ~i2);
            stateIndex = ((i3 & i4) + (i4 | i3)) % 128;
        }
        mapGetMemoizedIsInitialized: {
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
                break mapGetMemoizedIsInitialized;
            }
            int i = stateIndex;
            stateValue = SharedOutlines.sumModulo(i & 6, i | 6, 1, 128);
        }
        mapSetMemoizedIsInitialized: {
            try {
                $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
                break mapSetMemoizedIsInitialized;
            }
            int i = stateValue;
            int i2 = i & 103;
            int i3 = i ^ 103 | i2;
            int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
            stateIndex = i4 % 128;
            // An even sum makes the static block throw, so class initialization fails instead of
            // finishing.
            if (i4 % 2 == 0) {
                throw null;
            }
        }
    }
}
