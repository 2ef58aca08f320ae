package com.jallelor.sdk.core.util

/**
 * Geometry helpers of the capture steps.
 */
object GeometryUtils2 {

    /**
     * Runs the operation named by selector + offset; noise takes no part. 1 widens the float
     * coordinate in args[0] to a double.
     */
    @JvmStatic
    fun dispatch(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any? {
        return when (selector + offset) {
            1 -> (args[0] as Float).toDouble()
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }
    }

    /** The coordinate rounded to a whole pixel. */
    @JvmStatic
    fun toPixel(coordinate: Double): Float = Math.round(coordinate).toFloat()

    /** How a rect maps between two frames of other proportions: FIT keeps all of it inside. */
    enum class ScaleMode { FIT }
}
