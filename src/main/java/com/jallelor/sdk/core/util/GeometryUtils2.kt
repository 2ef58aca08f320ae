package com.jallelor.sdk.core.util

import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF

/**
 * Geometry helpers of the capture steps.
 */
object GeometryUtils2 {

    /**
     * Runs the operation named by selector + offset; noise takes no part. 1 widens the float
     * coordinate in args[0] to a double; the face step's (cache/FaceCaptureController): 0 the
     * distance of two points, 3 a rect as a vector (its centre and width, the
     * face state the parameters' weights vector weighs), 5 a RectF rounded to a Rect, 7 a
     * rect's centre point, 8 a rect as fractions of a frame, 9 a rect scaled about its centre,
     * 10 a rect mapped from one frame into another (none for none).
     */
    @JvmStatic
    fun dispatch(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any? {
        return when (selector + offset) {
            1 -> (args[0] as Float).toDouble()
            0 -> (args[0] as Point).let { a -> (args[1] as Point).let { b -> Math.hypot((a.x - b.x).toDouble(), (a.y - b.y).toDouble()) } }
            3 -> (args[0] as Rect).let { Matrix2(it.exactCenterX().toDouble(), it.exactCenterY().toDouble(), it.width().toDouble()) }
            5 -> Rect().also { (args[0] as RectF).round(it) }
            7 -> (args[0] as Rect).let { Point(it.centerX(), it.centerY()) }
            8 -> normalized(args[0] as Rect, args[1] as Rect)
            9 -> scaled(args[0] as Rect, args[1] as Float)
            10 -> (args[0] as Rect?)?.let { mapped(it, args[1] as Rect, args[2] as Rect) }
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }
    }

    /** [rect] as fractions of [frame]'s width and height, from its top left. */
    private fun normalized(rect: Rect, frame: Rect): RectF = RectF(
        (rect.left - frame.left).toFloat() / frame.width(), (rect.top - frame.top).toFloat() / frame.height(),
        (rect.right - frame.left).toFloat() / frame.width(), (rect.bottom - frame.top).toFloat() / frame.height(),
    )

    /** [rect] with its width and height times [factor], about the same centre. */
    private fun scaled(rect: Rect, factor: Float): Rect {
        val halfWidth = rect.width() * factor / 2.0
        val halfHeight = rect.height() * factor / 2.0
        return Rect(
            Math.round(rect.exactCenterX() - halfWidth).toInt(), Math.round(rect.exactCenterY() - halfHeight).toInt(),
            Math.round(rect.exactCenterX() + halfWidth).toInt(), Math.round(rect.exactCenterY() + halfHeight).toInt(),
        )
    }

    /** [rect] in [from]'s coordinates mapped into [to]'s, where all of [from] fits centred in [to] (FIT). */
    private fun mapped(rect: Rect, from: Rect, to: Rect): Rect {
        val scale = minOf(to.width().toDouble() / from.width(), to.height().toDouble() / from.height())
        val left = to.left + (to.width() - from.width() * scale) / 2
        val top = to.top + (to.height() - from.height() * scale) / 2
        return Rect(
            Math.round(left + (rect.left - from.left) * scale).toInt(), Math.round(top + (rect.top - from.top) * scale).toInt(),
            Math.round(left + (rect.right - from.left) * scale).toInt(), Math.round(top + (rect.bottom - from.top) * scale).toInt(),
        )
    }

    /** The coordinate rounded to a whole pixel. */
    @JvmStatic
    fun toPixel(coordinate: Double): Float = Math.round(coordinate).toFloat()

    /** How a rect maps between two frames of other proportions: FIT keeps all of it inside. */
    enum class ScaleMode { FIT }
}
