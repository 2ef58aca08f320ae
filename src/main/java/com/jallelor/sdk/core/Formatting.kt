package com.jallelor.sdk.core

import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.cache.describeException
import com.jallelor.sdk.core.cache.formatTwoDecimals

/**
 * The texts the session's steps print for their values.
 */
object Formatting {
    object StringUtils {
        /**
         * Runs the operation named by selector + offset; noise takes no part. 1 describes the
         * exception in args[0], 10 prints the number in args[0] with two decimals.
         */
        @JvmStatic
        fun dispatch(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any? =
            when (selector + offset) {
                1 -> describeException(args[0] as JalleLorException)
                10 -> (args[0] as Double).formatTwoDecimals()
                else -> throw IllegalArgumentException("No operation ${selector + offset}")
            }
    }
}
