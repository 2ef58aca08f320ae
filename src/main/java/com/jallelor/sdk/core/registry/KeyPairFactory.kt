package com.jallelor.sdk.core.registry

import com.jallelor.sdk.core.cache.SignerLambda
import com.jallelor.sdk.core.cache.SigningKeyPair
import com.jallelor.sdk.core.state.Signer

/** Hands the device signer out as the public JalleLor.KeyPair. */
object KeyPairFactory {
    /** Its one operation (selector + offset 0): args[0] is the Signer; noise takes no part. */
    @JvmStatic
    fun dispatch(args: Array<Any>, selector: Int, offset: Int, noise: Int): Any {
        val signer = args[0] as Signer
        return SigningKeyPair(signer.publicKey, SignerLambda(signer))
    }
}
