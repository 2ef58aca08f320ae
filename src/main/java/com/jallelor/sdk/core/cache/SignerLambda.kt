package com.jallelor.sdk.core.cache

import com.jallelor.sdk.core.state.Signer

/**
 * Lambda that invokes a [Signer] to sign data
 */
internal class SignerLambda(private val signer: Signer) : (ByteArray) -> ByteArray {

    /**
     * Lets a Signer stand in wherever a (ByteArray) -> ByteArray signing function is expected.
     */
    override operator fun invoke(data: ByteArray): ByteArray {
        return signer.sign(data)
    }
}
