package com.jallelor.sdk.core.animation2

import com.jallelor.sdk.core.curve.CurveSolver

/**
 * Uploads a fixed point and the current point of a [CurveSolver] as the
 * "p" and "q" uniforms of a shader program.
 */
class PointMover : UniformSetter() {

    /**
     * "p" receives the fixed [point], "q" the current point of the [CurveSolver].
     */
    operator fun invoke(program: Int) {
        val pointB = curve()
        setUniform2f(
            getUniformLocation(program, "p"), point[0], point[1]
        )
        setUniform2f(
            getUniformLocation(program, "q"), pointB[0], pointB[1]
        )
    }

    companion object {
        /**
         * These are per-axis bounds for the solver. Both arrays are single objects shared by every
         * PointMover.
         */
        private val minStep = floatArrayOf(0.1f, 0.1f)
        private val maxStep = floatArrayOf(3f, 3f)
    }
    
    /**
     * Stays at the origin until setPoint is called, and is uploaded unchanged as "p".
     */
    private val point = floatArrayOf(0f, 0f)
    private val curve = CurveSolver(minStep, maxStep)
    
    fun setPoint(x: Float, y: Float) {
        point[0] = x
        point[1] = y
    }

    /**
     * Passes the frame time through unchanged, with no unit conversion here.
     */
    fun setTimeLong(frameTime: Long) {
        curve.setTimeLong(frameTime)
    }
    
    fun resetCurve() {
        curve.reset()
    }

    fun advanceCurve() {
        curve.advanceStep()
    }
}
