package com.jallelor.sdk.core.codec

/**
 * The wall clock of the SDK: milliseconds since the epoch, which are UTC by definition.
 */
object UtcClock {

    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    /**
     * Runs the operation named by selector + offset; noise takes no part. 0 reads the clock.
     */
    @JvmStatic
    fun dispatch(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any? {
        return when (selector + offset) {
            0 -> now()
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }
    }
}
