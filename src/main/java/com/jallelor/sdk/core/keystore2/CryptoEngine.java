/*
 * Contract for a crypto component exposing signature and cipher parameter objects and a byte-array
 * transform, all declared non-null.
 */
package com.jallelor.sdk.core.keystore2;

import com.jallelor.sdk.core.bytes.ConnectionState;
import com.jallelor.sdk.core.bytes.PemPublicKey;

import org.jetbrains.annotations.NotNull;

public interface CryptoEngine {
    @NotNull
    ConnectionState getSignatureParams();

    @NotNull
    PemPublicKey getCipherParams();

    @NotNull
    byte[] transform(@NotNull byte[] data);
}
