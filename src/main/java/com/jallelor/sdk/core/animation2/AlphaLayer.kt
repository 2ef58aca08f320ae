package com.jallelor.sdk.core.animation2

/** The guide overlay's opacity: kept by setAlpha, uploaded as "guideAlpha". */
class AlphaLayer : UniformSetter() {
    private var alpha = 1f

    fun setAlpha(value: Float) {
        alpha = value
    }

    fun applyAlpha(program: Int) {
        setUniform1f(getUniformLocation(program, "guideAlpha"), alpha)
    }
}
