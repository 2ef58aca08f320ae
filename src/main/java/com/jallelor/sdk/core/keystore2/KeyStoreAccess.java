/*
 * Contract for alias-based key store operations: check for an alias, fetch its key, certificate or
 * entry holder, delete it, plus a parameterless refresh. Lookups are declared non-null.
 */
package com.jallelor.sdk.core.keystore2;

import java.security.Key;
import java.security.cert.Certificate;

import org.jetbrains.annotations.NotNull;

public interface KeyStoreAccess {
    void deleteEntry(@NotNull String alias);

    boolean containsAlias(@NotNull String alias);

    @NotNull
    Certificate getCertificate(@NotNull String alias);

    @NotNull
    KeyStoreEntryHolder getEntry(@NotNull String alias);

    @NotNull
    Key getKey(@NotNull String alias);

    void refresh();
}
