package com.jallelor.sdk.core.codec

/**
 * The transform a stream's frames pass before they are sent (counters/StreamSession.encrypt): the
 * chunks go out as they come, and the time from the first chunk to the final one is kept as the
 * stream's duration.
 */
class ChunkAccumulator : ByteTransform {
    private var duration = 0L
    private var startedAt = -1L

    override fun transform(data: ByteArray, flag: Boolean, text: String): ByteArray {
        val now = System.currentTimeMillis()
        if (startedAt < 0) startedAt = now
        // The final chunk closes the stream; the next chunk starts a new one.
        if (flag) {
            duration = now - startedAt
            startedAt = -1L
        }
        return data
    }

    override fun getDuration(): Long = duration

    override fun setDuration(duration: Long) {
        this.duration = duration
    }
}
