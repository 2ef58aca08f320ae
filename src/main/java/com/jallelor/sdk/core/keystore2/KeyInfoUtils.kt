@file:JvmName("KeyInfoUtils")

package com.jallelor.sdk.core.keystore2

import android.os.Build
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import java.security.KeyFactory
import java.security.PrivateKey

/**
 * KeyInfo comes from a KeyFactory for the key's own algorithm, taken from the given key store
 * provider.
 */
fun getKeyInfo(privateKey: PrivateKey, keyStoreType: String): KeyInfo {
    return KeyFactory.getInstance(privateKey.algorithm, keyStoreType)
        .getKeySpec(privateKey, KeyInfo::class.java)
}

/**
 * Before Android 12 relies on the secure hardware flag, from Android 12 on on the key's security level.
 */
fun isTrustedLevel(keyInfo: KeyInfo): Boolean {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        @Suppress("DEPRECATION")
        keyInfo.isInsideSecureHardware
    } else {
        checkSecurityLevel(keyInfo)
    }
}

@RequiresApi(Build.VERSION_CODES.S)
private fun checkSecurityLevel(keyInfo: KeyInfo): Boolean {
    // Software and unknown security levels count as untrusted; only StrongBox or a trusted
    // execution environment pass.
    return when (keyInfo.securityLevel) {
        KeyProperties.SECURITY_LEVEL_STRONGBOX,
        KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT -> true
        else -> false
    }
}
