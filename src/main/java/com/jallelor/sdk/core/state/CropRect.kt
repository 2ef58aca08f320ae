package com.jallelor.sdk.core.state

import android.graphics.Rect
import android.graphics.RectF

/**
 * The face crop on the preview: its bounds in pixels and the same area normalized to the frame.
 */
data class CropRect(val bounds: Rect, val normalized: RectF) {
    fun toRect(): Rect = Rect(bounds)
}
