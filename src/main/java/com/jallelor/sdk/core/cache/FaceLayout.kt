package com.jallelor.sdk.core.cache

import android.graphics.Rect
import android.graphics.RectF

/**
 * Where the face should end the capture (FaceCaptureController's preview rect), fixed from the
 * first face found: a rect of the face's proportions whose width is the parameters' final size
 * ratio of the image's, centred horizontally, moved down from the centre by the face offset (a
 * share of the image's height), kept inside the image.
 */
class FaceLayout(
    private val faceRect: Rect,
    private val imageRect: Rect,
    private val config: LivenessParameters,
    private val normalizedFace: RectF,
) {

    /** The target rect in the image's coordinates. */
    fun targetRect(): Rect {
        val width = imageRect.width() * config.finalSizeRatio
        val aspect = if (faceRect.width() > 0) faceRect.height().toDouble() / faceRect.width() else 1.0
        val height = minOf(width * aspect, imageRect.height().toDouble())
        val centerX = imageRect.exactCenterX().toDouble()
        val centerY = imageRect.exactCenterY() + config.faceOffset * imageRect.height()
        val target = Rect(
            Math.round(centerX - width / 2).toInt(), Math.round(centerY - height / 2).toInt(),
            Math.round(centerX + width / 2).toInt(), Math.round(centerY + height / 2).toInt(),
        )
        // Moved back inside the image where the offset pushed it out.
        target.offset(0, maxOf(imageRect.top - target.top, 0) - maxOf(target.bottom - imageRect.bottom, 0))
        return target
    }

    companion object {
        /** Selector + offset 0 (noise takes no part): the target rect of the layout in args[0]. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, noise: Int): Any? = when (selector + offset) {
            0 -> (args[0] as FaceLayout).targetRect()
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }
    }
}
