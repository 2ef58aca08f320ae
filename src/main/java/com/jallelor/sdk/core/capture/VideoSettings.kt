package com.jallelor.sdk.core.capture

import com.jallelor.sdk.core.codec3.Capabilities
import config.Config

/**
 * The video a session's server asks for (SessionParams.camera), read from the "video" section of
 * its settings: frame count, bitrate, size and codec.
 */
class VideoSettings(video: Config?) : CaptureSource, CaptureMetrics {
    private val frames = video?.optInt(30, "frames") ?: 30
    private val bitrate = video?.optDouble(1_000_000.0, "bitrate") ?: 1_000_000.0
    private val token = video?.optString("token", "") ?: ""
    private val height = video?.optInt(640, "height") ?: 640
    private val width = video?.optInt(480, "width") ?: 480
    private val codec = Capabilities.entries.firstOrNull { it.name.equals(video?.optString("codec", "H264"), true) } ?: Capabilities.H264

    override fun getMetrics(): CaptureMetrics = this

    override fun getDevice(): Capabilities = codec

    override fun getFrames(): Int = frames

    override fun getConfidence(): Double = bitrate

    override fun getToken(): String = token

    override fun getHeight(): Int = height

    override fun getWidth(): Int = width

    override fun toString(): String = "VideoSettings(${width}x$height, $frames frames, $codec)"
}
