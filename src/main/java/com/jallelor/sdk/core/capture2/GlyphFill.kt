package com.jallelor.sdk.core.capture2

import config.Config

/**
 * The texts a session's server sends for the lighting model (SessionParams.destination): each
 * expression StateEstimator evaluates is read by its number, from the "expressions" section of the
 * session's settings ("e1" .. "e19"); a number the server sent no text for reads as "0".
 */
class GlyphFill(private val texts: Config?) {

    fun text(key: Int): String = texts?.optString("e$key", "0") ?: "0"

    override fun toString(): String = "GlyphFill(${texts?.values?.keys})"

    companion object {
        /** Selector + offset is the text's number (noise takes no part); args[0] is the GlyphFill. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, noise: Int): Any? =
            (args[0] as GlyphFill).text(selector + offset)
    }
}
