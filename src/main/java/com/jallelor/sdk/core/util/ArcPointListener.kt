package com.jallelor.sdk.core.util

import android.graphics.PointF
import kotlin.jvm.internal.Ref
import kotlin.math.sqrt

internal class ArcPointListener(private val callback: (PointF) -> Unit, private val scaleRef: Ref.FloatRef) : (Float) -> Unit {

    private val radius = 6.0f

    override fun invoke(p1: Float) = updatePosition(p1)

    // Maps a vertical offset to the matching point on a circle, on the side chosen by the scale's sign.
    fun updatePosition(f: Float) {
        // f must stay within ±6 or sqrt gives NaN; f=3 gives x≈5.196.
        val curX = sqrt(radius * radius - f * f)
        callback(PointF(curX * scaleRef.element, f))
    }
}
