/*
 * Returns true only for an exact match with one of the two listed texts; any other text, including
 * case variants, gives false.
 */
@file:JvmName("TimeoutErrorCheck")

package com.jallelor.sdk.core.codec

import com.jallelor.sdk.core.events2.Content.TextContent

fun isTimeoutError(settings: TextContent): Boolean {
    return when (settings.text) {
        "user_timeout" -> true
        "not_supported" -> true
        else -> false
    }
}
