package com.jallelor.sdk.core.util

import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF

/**
 * Geometry helpers of the capture steps.
 */
object GeometryUtils2 {

    /**
     * Runs the operation named by selector + offset; noise takes no part. 0: the distance between
     * two points; 1 widens the float coordinate in args[0] to a double; 3: a rect's place as a
     * vector (centre x, centre y, width), which the face path weighs; 5: a float rect rounded to pixels; 7: a rect's centre point; 8: a rect as fractions
     * of a frame rect; 9: a rect resized by a factor about its centre; 10: a rect mapped from one
     * frame rect into another with a scale mode (no rect: none).
     */
    @JvmStatic
    fun dispatch(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any? {
        return when (selector + offset) {
            0 -> (args[0] as Point).let { a -> (args[1] as Point).let { b -> Math.hypot((a.x - b.x).toDouble(), (a.y - b.y).toDouble()) } }
            1 -> (args[0] as Float).toDouble()
            3 -> (args[0] as Rect).let { Matrix2(it.exactCenterX().toDouble(), it.exactCenterY().toDouble(), it.width().toDouble()) }
            5 -> Rect().also { (args[0] as RectF).round(it) }
            7 -> (args[0] as Rect).let { Point(it.centerX(), it.centerY()) }
            8 -> normalize(args[0] as Rect, args[1] as Rect)
            9 -> resize(args[0] as Rect, args[1] as Float)
            10 -> (args[0] as Rect?)?.let { map(it, args[1] as Rect, args[2] as Rect, args[3] as ScaleMode) }
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }
    }

    /** [rect] in fractions of [frame]: a frame's own rect gives (0, 0, 1, 1). */
    private fun normalize(rect: Rect, frame: Rect): RectF = RectF(
        (rect.left - frame.left).toFloat() / frame.width(), (rect.top - frame.top).toFloat() / frame.height(),
        (rect.right - frame.left).toFloat() / frame.width(), (rect.bottom - frame.top).toFloat() / frame.height(),
    )

    /** [rect] with its width and height times [factor], about the same centre. */
    private fun resize(rect: Rect, factor: Float): Rect {
        val halfWidth = rect.width() * factor / 2f
        val halfHeight = rect.height() * factor / 2f
        return Rect(Math.round(rect.exactCenterX() - halfWidth), Math.round(rect.exactCenterY() - halfHeight),
            Math.round(rect.exactCenterX() + halfWidth), Math.round(rect.exactCenterY() + halfHeight))
    }

    /** [rect], given in [from]'s space, in [to]'s space: FIT scales [from] to lie wholly inside [to], centred. */
    private fun map(rect: Rect, from: Rect, to: Rect, mode: ScaleMode): Rect {
        val scale = when (mode) {
            ScaleMode.FIT -> minOf(to.width().toFloat() / from.width(), to.height().toFloat() / from.height())
        }
        val dx = to.left + (to.width() - from.width() * scale) / 2f
        val dy = to.top + (to.height() - from.height() * scale) / 2f
        return Rect(Math.round((rect.left - from.left) * scale + dx), Math.round((rect.top - from.top) * scale + dy),
            Math.round((rect.right - from.left) * scale + dx), Math.round((rect.bottom - from.top) * scale + dy))
    }

    /** The coordinate rounded to a whole pixel. */
    @JvmStatic
    fun toPixel(coordinate: Double): Float = Math.round(coordinate).toFloat()

    /** How a rect maps between two frames of other proportions: FIT keeps all of it inside. */
    enum class ScaleMode { FIT }
}
