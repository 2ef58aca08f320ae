/*
 * Builds a normalized 7×7 Gaussian kernel once, at construction, and sends it to shader uniforms
 * through the inherited UniformSetter calls, along with x/y offsets and a blur factor. setMode
 * sets the factor to 1 for BLUR and 0 for any other mode, and setBlurFactor only changes it while
 * in BLUR mode. Call setOffset before setSize, or the old offsets are uploaded.
 */
package com.jallelor.sdk.core.animation2

import app.error2.NaturalStyle
import kotlin.math.E
import kotlin.math.PI
import kotlin.math.pow

class BlurEffect : UniformSetter() {

    companion object {
        private fun gaussianWeight(x: Int, y: Int): Double {
            val sigma = 3.0
            val sigma2 = sigma * sigma
            // 2D Gaussian density with sigma 3; the constant divisor cancels once computeKernel
            // normalizes.
            return E.pow(-(x * x + y * y) / (2 * sigma2)) / (2 * PI * sigma2)
        }
    }

    @JvmField
    var blurFactor = 0.0f

    private val radius = 3
    private val size = 2 * radius + 1
    private var kernel = FloatArray(size * size)
    private var blurXOffset = -1.0f
    private var blurYOffset = -1.0f
    private var mode = NaturalStyle.CLEAR

    init {
        computeKernel()
    }

    private fun computeKernel() {
        val kernel2D = Array(size) { DoubleArray(size) }
        // Weights not above 60% of the centre weight are left out of the kernel.
        val threshold = gaussianWeight(0, 0) * 0.6
        var sum = 0.0

        for (x in -radius..radius) {
            for (y in -radius..radius) {
                val weight = gaussianWeight(x, y)
                // The ratio to the centre is exp(-(x²+y²)/18), so x²+y² ≤ 9 passes and (2,3) at 13
                // is zeroed.
                val value = if (weight > threshold) weight else 0.0
                kernel2D[x + radius][y + radius] = value
                sum += value
            }
        }

        for (i in 0 until size) {
            for (j in 0 until size) {
                // The sum is never zero because the centre weight always passes, so the kept
                // weights sum to 1.
                kernel2D[i][j] /= sum
                // Row-major, with x as the row: the entry at (x, y) goes to index (x+3)*7+(y+3).
                this.kernel[i * size + j] = kernel2D[i][j].toFloat()
            }
        }
    }

    fun setMode(mode: NaturalStyle) {
        this.mode = mode
        blurFactor = if (mode == NaturalStyle.BLUR) {
            1.0f
        } else {
            0.0f
        }
    }

    fun setSize(handle: Int) {
        setUniform1fv(getUniformLocation(handle, "kernel"), kernel)
        setUniform1f(getUniformLocation(handle, "blurXOffset"), blurXOffset)
        setUniform1f(getUniformLocation(handle, "blurYOffset"), blurYOffset)
        setAmount(handle)
    }

    fun setAmount(handle: Int) {
        setUniform1f(getUniformLocation(handle, "innerHovalBlurFactor"), blurFactor)
    }

    fun setOffset(offsetX: Int, offsetY: Int) {
        // For example, offsetX 48 gives 48/480*2.5 = 0.25.
        blurXOffset = offsetX / 480f * 2.5f
        blurYOffset = offsetY / 640f * 2.5f
    }

    fun setBlurFactor(factor: Float) {
        if (mode == NaturalStyle.BLUR) {
            blurFactor = factor
        }
    }

    fun isBlurMode(): Boolean {
        return (mode == NaturalStyle.BLUR)
    }
}
