/*
 * Uploads a fixed threshold of 1.0 and the two-value window stored by setWindow to a program's
 * uniforms.
 */
package com.jallelor.sdk.core.animation2

/**
 * Sets the "threshold" and "uWindow" uniforms of a shader program.
 */
class ThresholdUniformSetter : UniformSetter() {
    companion object

    private var windowValues = FloatArray(0)

    /**
     * Call setWindow first: windowValues starts empty, so indexing it would throw.
     */
    fun applyThreshold(program: Int) {
        UniformSetter.setUniform1f(
            UniformSetter.getUniformLocation(program, "threshold"), 1.0f
        )
        UniformSetter.setUniform2f(
            UniformSetter.getUniformLocation(program, "uWindow"),
            windowValues[0],
            windowValues[1],
        )
    }

    fun setWindow(xMin: Int, xMax: Int) {
        windowValues = floatArrayOf(xMin.toFloat(), xMax.toFloat())
    }
}
