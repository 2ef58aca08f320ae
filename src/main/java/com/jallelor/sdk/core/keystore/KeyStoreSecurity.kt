/*
 * Classifies a private key as HARDWARE or SOFTWARE by its key info, and runs a ConfigFlag step
 * during setup. sign passes through resolveKeySecurityLevel to isInsideSecureHardware, which reads
 * the key's KeyInfo from the configured provider and then a boolean from that KeyInfo. initialize
 * needs three conditions before its second ConfigFlag dispatch: StrongBox support, a true
 * ConfigFlag check and a true callback.
 */
package com.jallelor.sdk.core.keystore

import android.content.Context
import android.os.Build
import android.security.keystore.KeyInfo
import com.jallelor.sdk.core.bytes.ConnectionState
import com.jallelor.sdk.core.implements_.ConfigFlag
import com.jallelor.sdk.core.keystore2.KeyInfoUtils
import com.jallelor.sdk.core.logging.LogUtil
import com.jallelor.sdk.core.signer.Signer
import com.jallelor.sdk.core.util.ArrayInvoker
import java.security.PrivateKey

class KeyStoreSecurity(private val provider: String = "AndroidKeyStore") : Signer {

    override fun initialize(context: Context, callback: () -> Boolean) {
        val configFlag = ConfigFlag(context)
        // Because && short-circuits, the callback is invoked only when StrongBox is present and
        // the first dispatch returns true.
        if (isStrongBoxAvailable(context) &&
            ConfigFlag.dispatch(arrayOf<Any>(configFlag), 1958498022, -1958498016, System.identityHashCode(configFlag)) as Boolean &&
            callback.invoke()
        ) {
            ConfigFlag.dispatch(arrayOf<Any>(configFlag), -1735623585, 1735623622, System.identityHashCode(configFlag))
        }
    }

    /**
     * Produces no signature; it only returns the key's security classification.
     */
    override fun sign(key: PrivateKey): ConnectionState {
        return resolveKeySecurityLevel(key)
    }

    private fun isStrongBoxAvailable(context: Context): Boolean {
        // On API levels below P this returns false without querying the package manager.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                context.packageManager.hasSystemFeature("android.hardware.strongbox_keystore")
    }

    private fun resolveKeySecurityLevel(key: PrivateKey): ConnectionState {
        return if (isInsideSecureHardware(key)) {
            ConnectionState.HARDWARE
        } else {
            ConnectionState.SOFTWARE
        }
    }

    private fun isInsideSecureHardware(key: PrivateKey): Boolean {
        // Starts false, so any exception in the lookup yields SOFTWARE.
        var zValue = false
        try {
            val keyInfo = KeyInfoUtils.dispatch(arrayOf<Any>(key, provider), -357396229,
                357396230, System.currentTimeMillis().toInt()) as KeyInfo
            zValue = KeyInfoUtils.dispatch(arrayOf<Any>(keyInfo), -1323832183, 1323832183, System.currentTimeMillis().toInt()) as Boolean
        } catch (e: Exception) {
            val tag = ArrayInvoker.dispatch(arrayOf<Any>(this), -1006409602, 1006409602, System.currentTimeMillis().toInt()) as String
            LogUtil.dispatch(arrayOf<Any>(tag, "Error retrieving key info"), -627895517, 627895517, System.currentTimeMillis().toInt())
            e.printStackTrace()
        }
        return zValue
    }
}
