package com.jallelor.sdk.core.flags

/**
 * The capture screen's switches: the GL view asks whether the strategy flag is set before it
 * applies the strategy to its renderer.
 */
class FlagSet(private val strategyFlag: Boolean) {

    fun isStrategyFlagSet(): Boolean = strategyFlag

    companion object {
        /** Selector + offset 2 (noise takes no part): whether the flag set in args[0] has its strategy flag. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, noise: Int): Any? = when (selector + offset) {
            2 -> (args[0] as FlagSet).isStrategyFlagSet()
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }
    }
}
