/*
 * Holds a start time, a timestamp, a supplementary flag and an optional normalised face rectangle,
 * and gives them value semantics: equals, hashCode and toString all use these four fields, so two
 * instances with equal fields compare equal and hash alike.
 */
package com.jallelor.sdk.core.flow3

import android.graphics.RectF

class HeldFrameData(
    val startTimeFps: Long,
    val timestamp: Long,
    val isSupplementary: Boolean,
    val faceRectFNormalised: RectF?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeldFrameData) return false
        return this.startTimeFps == other.startTimeFps &&
                this.timestamp == other.timestamp &&
                this.isSupplementary == other.isSupplementary &&
                this.faceRectFNormalised == other.faceRectFNormalised
    }

    override fun hashCode(): Int {
        var result = startTimeFps.hashCode()
        result = 31 * result + timestamp.hashCode()
        // A set flag contributes 1, a cleared one 0.
        result = 31 * result + (if (isSupplementary) 1 else 0)
        // A null rectangle hashes as 0, which matches equals, where two null rectangles count as
        // equal.
        result = 31 * result + (faceRectFNormalised?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HeldFrameData(startTimeFPS=$startTimeFps, timestamp=$timestamp, isSupplementary=$isSupplementary, faceRectFNormalised=$faceRectFNormalised)"
    }
}
