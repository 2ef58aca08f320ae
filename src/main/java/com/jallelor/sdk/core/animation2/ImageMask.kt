package com.jallelor.sdk.core.animation2

/**
 * The result mask drawn over the preview: its fade range (from the view transform's alpha and
 * scale), its bounds within the target view and its padding, uploaded as "maskRange",
 * "maskBounds" and "maskPadding".
 */
class ImageMask : UniformSetter() {
    private var from = 0f
    private var to = 1f
    private val bounds = floatArrayOf(0f, 0f, 1f, 1f)
    private var padding = 0f

    fun setAnimationRange(alpha: Float, scale: Float) {
        from = alpha
        to = scale
    }

    fun setMaskAlpha(program: Int) {
        setUniform2f(getUniformLocation(program, "maskRange"), from, to)
    }

    /** The surface's size as a part of the target view's size. */
    fun applyBounds(width: Int, height: Int, targetWidth: Int, targetHeight: Int) {
        bounds[2] = if (targetWidth == 0) 1f else width.toFloat() / targetWidth
        bounds[3] = if (targetHeight == 0) 1f else height.toFloat() / targetHeight
    }

    fun resetBounds() {
        bounds[0] = 0f
        bounds[1] = 0f
        bounds[2] = 1f
        bounds[3] = 1f
    }

    fun resetMask() {
        from = 0f
        to = 1f
        padding = 0f
    }

    fun setMaskPadding(program: Int) {
        setUniform4f(getUniformLocation(program, "maskBounds"), bounds[0], bounds[1], bounds[2], bounds[3])
        setUniform1f(getUniformLocation(program, "maskPadding"), padding)
    }
}
