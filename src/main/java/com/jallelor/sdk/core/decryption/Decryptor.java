/*
 * Decrypts a byte array with a private key and returns the resulting bytes.
 */
package com.jallelor.sdk.core.decryption;

import java.security.PrivateKey;

import org.jetbrains.annotations.NotNull;

public interface Decryptor {
    @NotNull
    byte[] decrypt(@NotNull PrivateKey privateKey, @NotNull byte[] data);
}
