package com.jallelor.sdk.core.capture

/** A capture source paired with its metrics. */
interface CaptureChannels {
    fun getSource(): CaptureSource
    fun getMetrics(): CaptureMetrics
}
