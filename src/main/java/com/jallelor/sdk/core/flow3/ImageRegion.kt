/*
 * Holds one frame's image data with its source, optional face and bounds, and numbers each
 * instance from a shared counter.
 */
package com.jallelor.sdk.core.flow3

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.core.analysis.FacePath
import com.jallelor.sdk.core.camera.FrameSource
import com.jallelor.sdk.core.face2.Face

/**
 * Equality covers only constructor properties, and callback is mutable, so changing it alters
 * equals and hashCode.
 */
data class ImageRegion(
    val key: FrameSource,
    val bitmap: Bitmap,
    val mask: Face?,
    val bounds: RectF,
    @JvmField var callback: FacePath,
    val index: Int,
    val enabled: Boolean,
    val depth: Int
) {

    // Running number taken from the shared counter at construction; not part of equals/hashCode
    val baseSeed: Int = salt++

    override fun toString(): String =
        "new(do=$key, for=$bitmap, new=$mask, int=$bounds, else=$callback, if=$index, char=$enabled, case=$depth)"

    companion object {
        /**
         * Next baseSeed to hand out; each construction reads then increments it, so the first
         * instance gets 0.
         */
        @JvmField
        var salt: Int = 0
    }
}
