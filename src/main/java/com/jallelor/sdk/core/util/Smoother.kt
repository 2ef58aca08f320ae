package com.jallelor.sdk.core.util

/**
 * Exponential smoothing of one value: the first sample is taken as is, each later one moves the
 * smoothed value by [factor] of the way towards it.
 */
class Smoother(private val factor: Double) {

    private var value: Double? = null

    private fun add(sample: Double): Double {
        val current = value
        val next = if (current == null) sample else current + factor * (sample - current)
        value = next
        return next
    }

    companion object {
        /**
         * Runs the operation named by selector + offset on the smoother in args[0]; noise takes no
         * part. 0 reads the smoothed value (0.0 before any sample), 1 forgets all samples, 2 adds
         * the sample in args[1] and returns the new smoothed value.
         */
        @JvmStatic
        fun dispatch(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any? {
            val smoother = args[0] as Smoother
            return when (selector + offset) {
                0 -> smoother.value ?: 0.0
                1 -> {
                    smoother.value = null
                    null
                }
                2 -> smoother.add(args[1] as Double)
                else -> throw IllegalArgumentException("No operation ${selector + offset}")
            }
        }
    }
}
