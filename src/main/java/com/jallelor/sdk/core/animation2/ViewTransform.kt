package com.jallelor.sdk.core.animation2

import android.graphics.Rect
import android.util.Size
import com.jallelor.sdk.core.util2.ZoomTransform

/**
 * Owns a single ZoomTransform that setBounds and setOffset change in place; setScale reads its
 * current values, so it reflects whichever bounds and offset were set last.
 */
internal class ViewTransform : UniformSetter() {

    private val zoomTransformWrapper = ZoomTransform()

    fun setBounds(rect: Rect, size: Size) {
        zoomTransformWrapper.fitToBounds(rect, size)
    }

    /**
     * The offset is stored as the transform's pivot, which setScale later uploads under the
     * offsetX and offsetY uniform names.
     */
    fun setOffset(offsetX: Int, offsetY: Int) {
        zoomTransformWrapper.updatePivot(offsetX, offsetY)
    }

    fun getScale(): Float = zoomTransformWrapper.getPivotY()

    fun getAlpha(): Float = zoomTransformWrapper.getScaleX()

    // Uploads the current transform values to the shader program's uniforms
    fun setScale(program: Int) {
        val t = zoomTransformWrapper

        // Each uniform location is looked up by name on every call, against the program passed in.
        setUniform1f(getUniformLocation(program, "scaleX"), t.getScaleX())
        setUniform1f(getUniformLocation(program, "scaleY"), t.getScaleY())
        setUniform1f(getUniformLocation(program, "offsetX"), t.getPivotX())
        setUniform1f(getUniformLocation(program, "offsetY"), t.getPivotY())
    }

    companion object

}
