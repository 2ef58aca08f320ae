/*
 * Forwards each KeyStoreAccess call to one java.security.KeyStore, created by type name unless
 * another is supplied, and wraps fetched entries in KeyStoreEntryHolder.
 */
package com.jallelor.sdk.core.keystore

import com.jallelor.sdk.core.keystore2.KeyStoreAccess
import com.jallelor.sdk.core.keystore2.KeyStoreEntryHolder
import java.security.Key
import java.security.KeyStore
import java.security.cert.Certificate

/**
 * Used wherever [KeyStoreAccess] is needed. Wraps the actual [KeyStore].
 */
class KeyStoreWrapper(
    name: String,
    private val keyStore: KeyStore = KeyStore
        .getInstance(name)
) : KeyStoreAccess {

    override fun containsAlias(alias: String): Boolean =
        keyStore.containsAlias(alias)


    override fun getCertificate(alias: String): Certificate =
        keyStore.getCertificate(alias)


    /**
     * No password or protection parameter is passed when reading entries or keys.
     */
    override fun getEntry(entryName: String): KeyStoreEntryHolder =
        KeyStoreEntryHolder(keyStore.getEntry(entryName, null))

    override fun getKey(entryName: String): Key =
        keyStore.getKey(entryName, null)


    override fun deleteEntry(entryName: String) =
        keyStore.deleteEntry(entryName)

    /**
     * Loads the store with no input stream; a KeyStore must be loaded before the other calls,
     * which otherwise throw KeyStoreException.
     */
    override fun refresh() = keyStore.load(null)
}
