package com.jallelor.sdk.core.codec3

import com.jallelor.sdk.core.capture.CaptureMetrics
import config.Config

/** A capture's metrics, filled from a telemetry config (keyfactory.SessionFactory builds it). */
class Buffer2 : CaptureMetrics {
    private var frames = 0
    private var confidence: Double? = null
    private var token = ""
    private var height = 0
    private var width = 0

    override fun getFrames(): Int = frames
    override fun getConfidence(): Double? = confidence
    override fun getToken(): String = token
    override fun getHeight(): Int = height
    override fun getWidth(): Int = width

    companion object {
        /** Selector + offset 4 (noise takes no part): fills the buffer in args[0] from the config in args[1], by the metrics' names. */
        @JvmStatic
        fun init(args: Array<Any>, selector: Int, offset: Int, noise: Int): Any? {
            if (selector + offset != 4) throw IllegalArgumentException("No operation ${selector + offset}")
            val buffer = args[0] as Buffer2
            val config = args[1] as Config
            buffer.frames = config.optInt(buffer.frames, "frames")
            buffer.confidence = (config.values["confidence"] as? Number)?.toDouble()
            buffer.token = config.optString("token", buffer.token)
            buffer.height = config.optInt(buffer.height, "height")
            buffer.width = config.optInt(buffer.width, "width")
            return buffer
        }
    }
}
