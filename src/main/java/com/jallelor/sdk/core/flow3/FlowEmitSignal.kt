/*
 * Passes each collected value, cast to FrameSource, to the owner's signalHandler, and drops it
 * while that handler is null.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.camera.FrameSource
import kotlinx.coroutines.flow.FlowCollector

internal class FlowEmitSignal(
    private val owner: FlowRepository,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val signal = value as FrameSource
        owner.signalHandler?.handle(signal)
        return Unit
    }
}
