package com.jallelor.sdk.core.curve

/**
 * A point that moves per axis between [minStep] and [maxStep] over time (animation2's PointMover):
 * each step it heads from where it is towards the other bound, taking one second to get there.
 */
class CurveSolver(private val minStep: FloatArray, private val maxStep: FloatArray) {
    private val from = minStep.copyOf()
    private val to = maxStep.copyOf()
    private var stepStart = -1L
    private var now = 0L

    /** The frame time, in milliseconds. */
    fun setTimeLong(frameTime: Long) {
        now = frameTime
        if (stepStart < 0) stepStart = frameTime
    }

    /** The current point. */
    operator fun invoke(): FloatArray {
        val t = if (stepStart < 0) 0f else ((now - stepStart) / 1000f).coerceIn(0f, 1f)
        return FloatArray(from.size) { from[it] + (to[it] - from[it]) * t }
    }

    /** Starts the next step from the current point towards the bound it is not heading to. */
    fun advanceStep() {
        val current = invoke()
        for (i in from.indices) {
            val target = if (to[i] == maxStep[i]) minStep[i] else maxStep[i]
            from[i] = current[i]
            to[i] = target
        }
        stepStart = now
    }

    fun reset() {
        minStep.copyInto(from)
        maxStep.copyInto(to)
        stepStart = -1L
    }
}
