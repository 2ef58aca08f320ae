/*
 * Keeps a width and height and sends them to a program's iResolution uniform as (width, height,
 * 1).
 */
package com.jallelor.sdk.core.animation2

import android.util.Size

class TextureSurface : UniformSetter() {
    private lateinit var size: Size
    private val getSize: Size get() = size

    /**
     * Calling this before setSize throws UninitializedPropertyAccessException, because size is
     * lateinit.
     */
    fun applyResolution(program: Int) {
        val location = UniformSetter.getUniformLocation(program, "iResolution")
        UniformSetter.setUniform3f(location, getSize.width.toFloat(), getSize.height.toFloat(), 1f)
    }

    fun setSize(width: Int, height: Int) {
        size = Size(width, height)
    }

    companion object
}
