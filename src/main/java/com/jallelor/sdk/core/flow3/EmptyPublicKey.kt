/*
 * Supplies a PublicKey whose PEM and DER forms both have no content.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.api.PublicKey

internal class EmptyPublicKey : PublicKey {

    override val pem: String
        get() = ""

    override val der: ByteArray
        get() = ByteArray(0)
}
