/*
 * Bundles an integer Rect crop area with a float RectF counterpart as one immutable value.
 */
package com.jallelor.sdk.core.state

import android.graphics.Rect
import android.graphics.RectF

internal data class CropRectLA(
    val cropRect: Rect,
    val cropRectFNormalised: RectF
)
