package com.jallelor.sdk.core.keystore

import com.jallelor.sdk.core.keystore2.KeyStoreAccess
import com.jallelor.sdk.core.keystore2.KeyStoreProvider

/** Opens a named key store, loaded and ready for the key pair lookups. */
class KeyGenerator : KeyStoreProvider {
    override fun openStore(name: String): KeyStoreAccess = KeyStoreWrapper(name).apply { refresh() }
}
