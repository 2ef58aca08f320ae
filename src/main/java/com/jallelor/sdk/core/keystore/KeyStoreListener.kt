package com.jallelor.sdk.core.keystore

/**
 * The result listener handed to KeyStoreSecurity.initialize: true when this run created the device
 * key pair, so its StrongBox use is noted once.
 */
class KeyStoreListener : () -> Boolean {
    @Volatile
    var created: Boolean = false

    override fun invoke(): Boolean = created
}
