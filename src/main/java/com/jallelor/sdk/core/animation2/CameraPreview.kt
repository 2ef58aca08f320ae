package com.jallelor.sdk.core.animation2

/**
 * The camera texture of the capture shader: binds it to texture unit 0 as "sTexture" and uploads
 * the preview's size as "previewSize".
 */
class CameraPreview : UniformSetter() {
    private var width = 0
    private var height = 0

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun applyTexture(program: Int) {
        setUniform1i(getUniformLocation(program, "sTexture"), 0)
        setUniform2f(getUniformLocation(program, "previewSize"), width.toFloat(), height.toFloat())
    }
}
