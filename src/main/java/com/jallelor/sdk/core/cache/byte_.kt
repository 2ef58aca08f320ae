package com.jallelor.sdk.core.cache

import com.jallelor.sdk.api.exception.JalleLorException

/** R8-merged entry to the cache package's text helpers (MotionProtoFactory), read from the states' toString. */
object byte_ {
    /**
     * Runs the helper named by selector + offset (noise takes no part): 1 describes the exception in
     * args[0], 10 formats the progress in args[0] with two decimals.
     */
    @JvmStatic
    fun if__3(args: Array<Any?>, selector: Int, offset: Int, noise: Int): Any = when (selector + offset) {
        1 -> describeException(args[0] as JalleLorException)
        10 -> (args[0] as Double).formatTwoDecimals()
        else -> throw IllegalArgumentException("No operation ${selector + offset}")
    }
}
