package com.jallelor.sdk.core.keyfactory

import com.jallelor.sdk.core.codec3.Capabilities

/** The MIME type of an encoding (the codec selectors ask it). */
object CodecTypeHelper {

    @JvmStatic
    fun mimeType(capabilities: Capabilities): String = capabilities.mimeType

    /** Every selector gives the MIME type of the encoding in args[0]. */
    @JvmStatic
    fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? = mimeType(args[0] as Capabilities)
}
