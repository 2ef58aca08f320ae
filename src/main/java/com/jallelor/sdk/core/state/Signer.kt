package com.jallelor.sdk.core.state

import com.jallelor.sdk.api.PublicKey
import com.jallelor.sdk.core.bytes.ConnectionState

/**
 * Signs session data with the device key pair.
 */
interface Signer {
    val publicKey: PublicKey

    /** Where the key pair is kept. */
    val keyFormat: ConnectionState

    fun sign(data: ByteArray): ByteArray
}
