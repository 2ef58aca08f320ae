/*
 * Holds two RGB colour arrays and sends them to a program's nextRGB and lineRGB uniforms through
 * UniformSetter, so setColors must be called before drawColors.
 */
package com.jallelor.sdk.core.animation2

class ProgressRing : UniformSetter() {

    private var nextColors: FloatArray = floatArrayOf()
    private var lineColors: FloatArray = floatArrayOf()

    fun setColors(nextColors: FloatArray, lineColors: FloatArray) {
        this.nextColors = nextColors
        this.lineColors = lineColors
    }

    private fun applyNextColor(program: Int, colors: FloatArray) {
        nextColors = colors
        UniformSetter.setUniform3f(UniformSetter.getUniformLocation(program, "nextRGB"), colors[0], colors[1], colors[2])
    }

    private fun applyLineColor(program: Int, colors: FloatArray) {
        lineColors = colors
        UniformSetter.setUniform3f(UniformSetter.getUniformLocation(program, "lineRGB"), colors[0], colors[1], colors[2])
    }

    /**
     * Only indices 0 to 2 of each array are read, so both arrays need at least three elements;
     * with the initial empty arrays this throws ArrayIndexOutOfBoundsException.
     */
    fun drawColors(program: Int) {
        applyNextColor(program, nextColors)
        applyLineColor(program, lineColors)
    }

    companion object
}
