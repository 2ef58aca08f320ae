/*
 * Implements Signer on BaseController, passing the dispatcher through, and does no cryptographic
 * work.
 */
package com.jallelor.sdk.core.flow3

import android.content.Context
import com.jallelor.sdk.api.PublicKey
import com.jallelor.sdk.core.bytes.ConnectionState
import com.jallelor.sdk.core.state.Signer
import com.jallelor.sdk.core.util.BaseController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Signer for the unsupported case: it reports an empty public key and produces empty signatures.
 */
internal class KeySigner(context: Context, dispatcher: CoroutineDispatcher = Dispatchers.Default) :
    BaseController(dispatcher), Signer {

    @JvmField
    var context: Context = context

    override val keyFormat: ConnectionState = ConnectionState.UNSUPPORTED

    /**
     * Created once per signer, so every read of publicKey returns the same instance.
     */
    private val publicKeyField: PublicKey = EmptyPublicKey()

    override val publicKey: PublicKey
        get() = publicKeyField

    /**
     * The input is never read, so any data, including an empty array, yields a new zero-length
     * array on each call.
     */
    override fun sign(data: ByteArray): ByteArray {
        return ByteArray(0)
    }
}
