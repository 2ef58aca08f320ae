/*
 * Supplies a Signer backed by an Android key store engine, assembled from a key generator, key
 * pair factory, security and listener helpers. The engine is built once during construction; a
 * WrappedException is logged and rethrown, so construction fails. keyFormat and publicKey are read
 * eagerly, while sign calls the engine anew each time.
 */
package com.jallelor.sdk.core.flow3

import android.content.Context
import com.jallelor.sdk.api.PublicKey
import com.jallelor.sdk.core.bytes.ConnectionState
import com.jallelor.sdk.core.bytes.WrappedException
import com.jallelor.sdk.core.keystore.KeyGenerator
import com.jallelor.sdk.core.keystore.KeyPairFactory
import com.jallelor.sdk.core.keystore.KeyStoreListener
import com.jallelor.sdk.core.keystore.KeyStoreSecurity
import com.jallelor.sdk.core.keystore2.AndroidKeyStoreManager
import com.jallelor.sdk.core.keystore2.CryptoEngine
import com.jallelor.sdk.core.logging.LogUtil
import com.jallelor.sdk.core.state.Signer
import com.jallelor.sdk.core.util.BaseController
import com.jallelor.sdk.core.util.logTag
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class KeyStoreProvider(private val context: Context, coroutineContext: CoroutineDispatcher = Dispatchers.Default) : BaseController(coroutineContext), Signer {

    /** Key store manager used for the key record, the public key and signing. */
    private val keyStoreManager: CryptoEngine = try {
        AndroidKeyStoreManager(context,
            KeyGenerator(),
            KeyPairFactory(),
            KeyStoreSecurity(),
            KeyStoreListener()
        )
    } catch (e: WrappedException) {
        e.printStackTrace()
        LogUtil.logError(logTag(), "Key Store Manager unavailable: " + e.localizedMessage)
        // Rethrowing after logging means no instance exists without a working engine.
        throw e
    }

    /**
     * Property initializers run in declaration order, so this must stay below keyStoreManager.
     */
    override val keyFormat: ConnectionState = keyStoreManager.getSignatureParams()

    override val publicKey: PublicKey = keyStoreManager.getCipherParams()

    /**
     * Nothing is cached; each call goes to the engine's transform.
     */
    override fun sign(data: ByteArray): ByteArray = keyStoreManager.transform(data)

}
