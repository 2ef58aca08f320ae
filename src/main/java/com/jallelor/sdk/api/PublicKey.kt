package com.jallelor.sdk.api

/**
 * The public key of the device key pair, in DER bytes and as PEM text.
 */
interface PublicKey {
    val der: ByteArray

    val pem: String
}
