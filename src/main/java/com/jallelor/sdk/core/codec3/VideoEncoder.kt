package com.jallelor.sdk.core.codec3

import android.media.MediaCodec
import android.media.MediaFormat
import android.util.Size
import com.jallelor.sdk.core.flow3.FrameEncoder
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The session's video encoder on the device's MediaCodec: the first encoder [codec] picked, for
 * its encoding at [size] in the colour format the codec scored, at the bitrate the server asked
 * for; each frame's bytes go in with
 * their time (nanoseconds), and every buffer that comes out goes to [output] as a [Frame] (the
 * codec's configuration flagged).
 */
class VideoEncoder(private val codec: CodecSelector, size: Size) : FrameEncoder {
    private val lock = Any()
    private val frames = MutableSharedFlow<Frame>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val info = MediaCodec.BufferInfo()
    private var encoder: MediaCodec? = MediaCodec.createByCodecName(codec.first.name)

    init {
        val format = MediaFormat.createVideoFormat(codec.mode.device.mimeType, size.width, size.height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, codec.score)
        format.setInteger(MediaFormat.KEY_BIT_RATE, codec.mode.metrics.confidence?.toInt() ?: BIT_RATE)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        encoder!!.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        encoder!!.start()
    }

    /** The codec is started when built. */
    override suspend fun awaitReady() {}

    override fun encode(data: ByteArray, timestamp: Long) {
        synchronized(lock) {
            val current = encoder ?: return
            val index = current.dequeueInputBuffer(TIMEOUT_US)
            // No free input buffer in time: the frame is dropped.
            if (index < 0) return
            val input = current.getInputBuffer(index)!!
            input.clear()
            input.put(data, 0, minOf(data.size, input.remaining()))
            current.queueInputBuffer(index, 0, input.position(), timestamp / 1000, 0)
            drain(current)
        }
    }

    /** Hands on every buffer the codec has ready. */
    private fun drain(current: MediaCodec) {
        while (true) {
            val index = current.dequeueOutputBuffer(info, TIMEOUT_US)
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) continue
            if (index < 0) return
            val output = current.getOutputBuffer(index)!!
            output.position(info.offset)
            output.limit(info.offset + info.size)
            val bytes = ByteArray(info.size)
            output.get(bytes)
            current.releaseOutputBuffer(index, false)
            frames.tryEmit(Frame(bytes, info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0))
        }
    }

    override fun output(): Flow<Frame> = frames

    override fun close() {
        synchronized(lock) {
            val current = encoder ?: return
            encoder = null
            current.stop()
            current.release()
        }
    }

    companion object {
        private const val TIMEOUT_US = 10_000L
        private const val BIT_RATE = 1_000_000
        private const val FRAME_RATE = 15
    }
}
