/*
 * Holds one frame's bytes with its timestamp, sensor samples, crop and preview rectangles,
 * optional payload, encoder and frame kind, and a final flag. Equality and hashing compare both
 * byte arrays by contents, so frames with the same values match and hash alike.
 */
package com.jallelor.sdk.core.state

import android.graphics.RectF
import com.jallelor.sdk.core.cache.FrameType
import com.jallelor.sdk.core.codec3.Capabilities
import com.jallelor.sdk.core.flow3.SensorSample

/**
 * A data class's generated equals would compare the ByteArray fields by reference, so equality is
 * written by hand.
 */
class VideoData(
    val data: ByteArray,
    val timestamp: Long,
    val segments: List<SensorSample>?,
    val cropRectF: RectF?,
    val previewRect: RectF?,
    val payload: ByteArray?,
    val encoderType: Capabilities,
    val frameType: FrameType,
    val isFinal: Boolean
) {
    // Byte arrays are compared by contents, matching hashCode.
    override fun equals(other: Any?) = (this === other) || (other is VideoData &&
            data.contentEquals(other.data) &&
            timestamp == other.timestamp &&
            segments == other.segments &&
            cropRectF == other.cropRectF &&
            previewRect == other.previewRect &&
            payload.contentEquals(other.payload) &&
            encoderType == other.encoderType &&
            frameType == other.frameType &&
            isFinal == other.isFinal)

    /**
     * Each field is folded in as 31 * result + field hash, with null counted as 0 and isFinal as 1
     * or 0.
     */
    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (segments?.hashCode() ?: 0)
        result = 31 * result + (cropRectF?.hashCode() ?: 0)
        result = 31 * result + (previewRect?.hashCode() ?: 0)
        // Two null payloads hash alike and also compare equal, because the nullable contentEquals
        // accepts both being null.
        result = 31 * result + (payload?.contentHashCode() ?: 0)
        result = 31 * result + encoderType.hashCode()
        result = 31 * result + frameType.hashCode()
        result = 31 * result + (if (isFinal) 1 else 0)
        return result
    }

    /**
     * Leaves out data, segments, previewRect and payload, and labels cropRectF as
     * cropRectFNormalised.
     */
    override fun toString() = "VideoData(timestamp=$timestamp, cropRectFNormalised=$cropRectF, encoderType=$encoderType, frameType=$frameType, isFinal=$isFinal)"
}
