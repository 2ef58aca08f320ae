/*
 * Declares a source of key pairs, plus a nested helper that calls it. The source takes a context,
 * a key prefix, public and private subjects, a relying party, and a flag that requests
 * hardware-module backing. The helper's static generateKeyPair forwards its five arguments to the
 * given source in the same order and always passes false for the flag. Two static ints are
 * rewritten on each call but do not affect the result.
 */
package com.jallelor.sdk.core.keys;

import android.content.Context;

import java.security.KeyPair;

import org.jetbrains.annotations.NotNull;

public interface KeyPairSource {
    @NotNull
    KeyPair generateKeyPair(@NotNull Context context, @NotNull String keyPrefix, @NotNull String publicSubject, @NotNull String privateSubject, @NotNull String relyingParty, boolean forceBackedByHardwareSecurityModule);

    final class KeyPairFactory {
        private static int flowPosition = 1;
        private static int introducedIntegrity;

        public static KeyPair generateKeyPair(KeyPairSource keyPairSource, Context context, String str, String str2, String str3, String str4) {
            // The current time, cast to int, is passed as the third selector, but dispatch reads
            // none of its three selector arguments and always forwards to the source.
            return (KeyPair) dispatch(new Object[]{keyPairSource, context, str, str2, str3, str4}, 955826539, -955826539, (int) System.currentTimeMillis());
        }

        public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
            KeyPairSource keyPairSource = (KeyPairSource) objArr[0];
            Context context = (Context) objArr[1];
            String str = (String) objArr[2];
            String str2 = (String) objArr[3];
            String str3 = (String) objArr[4];
            String str4 = (String) objArr[5];
            int i4 = flowPosition;
            int i5 = i4 | 51;
            introducedIntegrity = ((i5 << 1) - (((~i4) & 51) | (i4 & (-52)))) % 128;
            // The source's result is returned unchanged, and any exception it throws propagates
            // out through dispatch and generateKeyPair.
            KeyPair generateKeyPair = keyPairSource.generateKeyPair(context, str, str2, str3, str4, false);
            flowPosition = (introducedIntegrity + 107) % 128;
            return generateKeyPair;
        }
    }
}
