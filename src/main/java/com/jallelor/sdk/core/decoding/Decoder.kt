package com.jallelor.sdk.core.decoding

import android.content.Context

/**
 * The session's context-bound start-up part (SessionController.model): the controller runs its two
 * start operations, each in its own coroutine, when the session starts. Their work lives in the
 * SDK's hidden classes (loaded by encoded name, which this build has none of), so, as for a missing
 * class, there is nothing to run and the session goes on.
 */
class Decoder(private val context: Context) {

    companion object {
        /**
         * Runs the operation named by selector + offset; noise takes no part. 0 and 1 are the two
         * start operations.
         */
        @JvmStatic
        fun dispatch(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any? {
            args[0] as Decoder
            return when (selector + offset) {
                0, 1 -> null
                else -> throw IllegalArgumentException("No operation ${selector + offset}")
            }
        }
    }
}
