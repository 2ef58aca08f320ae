/*
 * Immutable value holder for six frame-count, queue-size and score figures, compared by value.
 */
package com.jallelor.sdk.core.checkpoint

data class HoldCheckpointData(
    val numberFrames: Int,
    val bestFrameNumber: Int,
    val maximumQueueSize: Int,
    val finalQueueSize: Int,
    val firstFrameScore: Double,
    val bestFrameScore: Double
)
