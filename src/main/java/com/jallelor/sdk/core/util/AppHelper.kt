package com.jallelor.sdk.core.util

import java.util.Base64

/**
 * Number and encoding helpers of the SDK.
 */
object AppHelper {

    /**
     * Runs the operation named by selector + offset; noise takes no part. 1 clamps args[0] into
     * [args[1], args[2]]; 7 returns args[0], or args[1] where args[0] is null.
     */
    @JvmStatic
    fun dispatch(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any? {
        return when (selector + offset) {
            1 -> {
                val value = args[0] as Double
                val low = args[1] as Double
                val high = args[2] as Double
                Math.max(low, Math.min(high, value))
            }
            7 -> (args[0] as Double?) ?: (args[1] as Double)
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }
    }

    /**
     * Standard base64 of [data] on one line.
     */
    @JvmStatic
    fun base64(data: ByteArray): String = Base64.getEncoder().encodeToString(data)

    @JvmStatic
    fun encodeBase64(data: ByteArray): String = base64(data)

    /** A frame's signature as text: its Base64, as the session's own signature goes. */
    @JvmStatic
    fun bytesToString(data: ByteArray): String = base64(data)
}
