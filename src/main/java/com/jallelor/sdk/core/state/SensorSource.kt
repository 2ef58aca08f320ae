package com.jallelor.sdk.core.state

import com.jallelor.sdk.core.flow3.SensorSample

/**
 * The sensor sampler of a session: it samples at a period and hands over the samples up to a
 * frame's time; the session stops it when it ends.
 */
interface SensorSource {
    fun startSampling(samplingPeriod: Long, bufferSec: Int)

    suspend fun collectSamples(minTimeStamp: Long): List<SensorSample>

    fun stop()
}
