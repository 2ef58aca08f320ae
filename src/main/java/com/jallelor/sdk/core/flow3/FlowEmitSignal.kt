package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.camera.FrameSource
import kotlinx.coroutines.flow.FlowCollector as h_2

internal class FlowEmitSignal(
    private val owner: FlowRepository,
) : h_2<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not a FrameSource throws here. With no signalHandler, the signal is
        // dropped.
        val signal = value as FrameSource
        owner.signalHandler?.handle(signal)
        return Unit
    }
}
