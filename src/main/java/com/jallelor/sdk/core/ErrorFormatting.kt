package com.jallelor.sdk.core

import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.cache.describeException

/**
 * The text the session's steps print for an error.
 */
object ErrorFormatting {
    object Describer {
        @JvmStatic
        fun describe(e: JalleLorException): String = describeException(e)
    }
}
