/*
 * Contract that opens a KeyStoreAccess by name; the result is declared non-null.
 */
package com.jallelor.sdk.core.keystore2;

import org.jetbrains.annotations.NotNull;

public interface KeyStoreProvider {
    @NotNull
    KeyStoreAccess openStore(@NotNull String name);
}
