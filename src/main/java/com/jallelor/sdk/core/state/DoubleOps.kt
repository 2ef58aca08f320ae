package com.jallelor.sdk.core.state

import com.jallelor.sdk.core.flow3.SensorSample

/**
 * The sensor sampler of a session: the samples taken up to a frame's time, stopped when the
 * session ends.
 */
interface DoubleOps {
    fun collectSamples(timestamp: Long, isLast: Boolean): List<SensorSample>

    fun stop()
}
