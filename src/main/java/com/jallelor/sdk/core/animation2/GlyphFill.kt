package com.jallelor.sdk.core.animation2

/**
 * Holds a blend alpha and uploads it as the "blendAlpha" uniform of a shader program.
 */
class GlyphFill : UniformSetter() {

    private var alpha = 0.75f

    fun setAlpha(value: Float) {
        alpha = value
    }

    /**
     * An Int argument selects this overload, so setAlpha(1) uploads rather than stores.
     */
    fun setAlpha(program: Int) {
        val u = getUniformLocation(program, "blendAlpha")
        setUniform1f(u, alpha)
    }

    companion object
}
