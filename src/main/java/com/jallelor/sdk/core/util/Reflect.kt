package com.jallelor.sdk.core.util

/**
 * The text the session's steps print for a value: its own toString, "null" for none.
 */
object Reflect {
    /**
     * Runs the operation named by selector + offset; noise takes no part. 0 describes args[0].
     */
    @JvmStatic
    fun dispatch(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any? =
        when (selector + offset) {
            0 -> describe(args[0])
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }

    @JvmStatic
    fun describe(value: Any?): String = value.toString()
}
