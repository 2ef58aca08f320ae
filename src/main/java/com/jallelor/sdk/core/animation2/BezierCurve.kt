package com.jallelor.sdk.core.animation2

import kotlin.math.pow

/**
 * Samples four cubic Bezier curves at [pointCount] evenly spaced steps and
 * uploads the samples, together with the point count, as shader uniforms.
 */
class BezierCurve : UniformSetter() {
    
    companion object
    
    private val pointCount = 99
    
    /**
     * Declared above the handle fields because initializers run in order, and transform needs
     * these arrays and pointCount already set.
     */
    private val curveA = floatArrayOf(0.5f, 0.08667f, 0f, 0f)
    private val curveB = floatArrayOf(1f, 1f, 0.7925f, 0.525f)
    private val curveC = floatArrayOf(0f, 0f, 0.18f, 0.5f)
    private val curveD = floatArrayOf(0.525f, 0.2575f, 0f, 0f)

    /**
     * Sampled values of the curves above, uploaded on each [invoke].
     */
    private var handleTopX = transform(curveA)
    private var handleTopY = transform(curveB)
    private var handleBottomX = transform(curveC)
    private var handleBottomY = transform(curveD)
    
    operator fun invoke(program: Int) {
        // Each uploaded array holds exactly pointCount values.
        setUniform1i(getUniformLocation(program, "totalPoints"), pointCount)

        setUniform1fv(getUniformLocation(program, "ht_x"), handleTopX)
        setUniform1fv(getUniformLocation(program, "ht_y"), handleTopY)
        setUniform1fv(getUniformLocation(program, "hb_x"), handleBottomX)
        setUniform1fv(getUniformLocation(program, "hb_y"), handleBottomY)
    }
    
    /**
     * Evaluates the cubic Bezier with the four given control values at
     * t = i / pointCount for every i in 0 until pointCount.
     */
    private fun transform(controlPoints: FloatArray): FloatArray {
        val samples = ArrayList<Float>()
        for (i in 0 until pointCount) {
            // t stops at 98/99, so t = 1 is never sampled and the last entry falls short of
            // controlPoints[3]. For example, i = 0 gives controlPoints[0], which is 0.5 for
            // curveA.
            val t = i.toFloat() / pointCount
            val oneMinusT = 1f - t
            samples.add(
                oneMinusT.pow(3) * controlPoints[0] +
                    oneMinusT.pow(2) * controlPoints[1] * 3f * t +
                    controlPoints[2] * 3f * oneMinusT * t.pow(2) +
                    controlPoints[3] * t.pow(3)
            )
        }
        return samples.toFloatArray()
    }
    
}
