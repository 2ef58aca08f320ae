package com.jallelor.sdk.core.keystore2

import android.content.Context
import com.jallelor.sdk.core.bytes.ConnectionState
import com.jallelor.sdk.core.bytes.PemPublicKey
import com.jallelor.sdk.core.bytes.WrappedException
import com.jallelor.sdk.core.keys.KeyPairSource
import com.jallelor.sdk.core.keystore.KeyStoreListener
import com.jallelor.sdk.core.signer.Signer
import java.security.PrivateKey
import java.security.Signature

/**
 * The device key pair in the platform key store: created under [ALIAS] on first use, its public key
 * read from the store's certificate and data signed with SHA256withECDSA. A store that can't be
 * opened fails construction with a WrappedException.
 */
class AndroidKeyStoreManager(
    context: Context,
    storeProvider: KeyStoreProvider,
    keyPairSource: KeyPairSource,
    private val security: Signer,
    listener: KeyStoreListener,
) : CryptoEngine {

    private val store: KeyStoreAccess

    init {
        try {
            store = storeProvider.openStore(PROVIDER)
            if (!store.containsAlias(ALIAS)) {
                keyPairSource.generateKeyPair(context, KEY_TYPE, ALIAS, CURVE, PROVIDER, true)
                listener.created = true
            }
            security.initialize(context, listener)
        } catch (e: Exception) {
            throw WrappedException(e)
        }
    }

    private val privateKey: PrivateKey
        get() = store.getKey(ALIAS) as PrivateKey

    override fun getSignatureParams(): ConnectionState = security.sign(privateKey)

    override fun getCipherParams(): PemPublicKey = PemPublicKey(store.getCertificate(ALIAS).publicKey)

    override fun transform(data: ByteArray): ByteArray =
        Signature.getInstance(ALGORITHM).run {
            initSign(privateKey)
            update(data)
            sign()
        }

    companion object {
        const val PROVIDER = "AndroidKeyStore"
        private const val ALIAS = "jallelor_device_key"
        private const val KEY_TYPE = "EC"
        private const val CURVE = "secp256r1"
        private const val ALGORITHM = "SHA256withECDSA"
    }
}
