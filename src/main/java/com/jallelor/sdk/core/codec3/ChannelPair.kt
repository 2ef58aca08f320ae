/*
 * Pairs one capture source with one set of capture metrics and exposes both through the
 * CaptureChannels getters.
 */
package com.jallelor.sdk.core.codec3

import com.jallelor.sdk.core.capture.CaptureChannels
import com.jallelor.sdk.core.capture.CaptureSource
import com.jallelor.sdk.core.capture.CaptureMetrics

class ChannelPair(
    private val codec: CaptureSource,
    private val channel: CaptureMetrics,
) : CaptureChannels {

    /**
     * Both getters return the instances given to the constructor, and neither field can be
     * reassigned.
     */
    override fun getSource(): CaptureSource = codec
    override fun getMetrics(): CaptureMetrics = channel
}
