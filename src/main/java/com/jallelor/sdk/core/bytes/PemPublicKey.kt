package com.jallelor.sdk.core.bytes

import com.jallelor.sdk.api.PublicKey
import com.jallelor.sdk.core.util.AppHelper

class PemPublicKey(private val key: java.security.PublicKey) : PublicKey {
    /**
     * Read from the wrapped key on every access; nothing is cached.
     */
    override val der: ByteArray
        get() = key.encoded

    // PEM body is the encoded DER bytes between the standard header and footer
    override val pem: String
        get() = beginKey + AppHelper.base64(der) + endKey

    companion object {
        /**
         * The header ends with a newline and the footer starts with one, so the base64 body sits
         * between them.
         */
        private const val beginKey = "-----BEGIN PUBLIC KEY-----\n"
        private const val endKey = "\n-----END PUBLIC KEY-----"
    }
}
