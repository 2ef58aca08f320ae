/*
 * Builds a scaled, shifted closed oval outline and returns growing prefixes of it for progressive
 * drawing. The lazy measure captures scale and offset on the first getSegment call, so set them
 * before that call.
 */
package com.jallelor.sdk.core.animation

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF

class PathShape() {

    /**
     * Built once, on first access, from the path as it is then; later setScale or setOffset calls
     * change `path` but not this measure.
     */
    private val measurePathLength: PathMeasure by lazy { newMeasure() }
    private var scale: Float = 1.0f
    private var offset: PointF = PointF(0.0f, 0.0f)

    /**
     * Each read builds a new Path.
     */
    val path
        get() = createPath(scale, offset)

    /**
     * Returns the outline from its top point up to progress times its length, so 0.5 gives the
     * first half; PathMeasure clamps the end to 0..length.
     */
    fun getSegment(progress: Float): Path {
        val dst = newDstPath()

        measurePathLength.getSegment(0.0f, measurePathLength.length * progress, dst, true)

        return dst
    }

    fun setOffset(x: Float, y: Float) {
        offset.x = x
        offset.y = y
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    val isOffsetZero: Boolean
        get() = offset.length() == 0.0f

    private fun newDstPath(): Path {
        return Path()
    }

    private fun newMeasure(): PathMeasure {
        return PathMeasure(path, true)
    }

    private fun createPath(s: Float, o: PointF): Path {
        return createFaceOvalPath(s, o.x, o.y)
    }

    // Closed oval outline spanning 300 x 400 units, scaled by s and shifted by (tx, ty).
    private fun createFaceOvalPath(s: Float, tx: Float, ty: Float) = Path().apply {
        moveTo(150.0f * s + tx, 0.0f * s + ty)
        cubicTo(273.57f * s + tx,
                0.0f * s + ty,
                300.0f * s + tx,
                83.12f * s + ty,
                300.0f * s + tx,
                190.4f * s + ty)
        cubicTo(300.0f * s + tx, 295.52f * s + ty, 245.49f * s + tx, 400.0f * s + ty, 150.0f * s + tx, 400.0f * s + ty)
        cubicTo(54.51f * s + tx, 400.0f * s + ty, 0.0f * s + tx, 297.68f * s + ty, 0.0f * s + tx, 190.4f * s + ty)
        cubicTo(0.0f * s + tx,
                83.12f * s + ty,
                26.43f * s + tx,
                0.0f * s + ty,
                150.0f * s + tx,
                0.0f * s + ty)
    }
}
