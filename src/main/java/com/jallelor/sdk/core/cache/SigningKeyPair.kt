package com.jallelor.sdk.core.cache

import com.jallelor.sdk.api.JalleLor
import com.jallelor.sdk.api.PublicKey

/**
 * An JalleLor.KeyPair that signs data with the given function
 */
class SigningKeyPair(override val publicKey: PublicKey, private val signFunction: (ByteArray) -> ByteArray) :
    JalleLor.KeyPair {

    /**
     * Signing is delegated unchanged, so errors from signFunction reach the caller.
     */
    override fun sign(data: ByteArray): ByteArray =
        signFunction(data)
}
