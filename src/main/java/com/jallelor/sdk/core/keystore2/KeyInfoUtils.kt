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

/**
 * The key-info helpers behind one entry: selector + offset 1 reads the KeyInfo of the key in
 * args[0] from the provider in args[1], 0 tells whether the KeyInfo in args[0] is hardware-backed.
 */
object KeyInfoUtils {
    @JvmStatic
    fun dispatch(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any {
        return when (selector + offset) {
            1 -> getKeyInfo(args[0] as PrivateKey, args[1] as String)
            0 -> isTrustedLevel(args[0] as KeyInfo)
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }
    }
}
