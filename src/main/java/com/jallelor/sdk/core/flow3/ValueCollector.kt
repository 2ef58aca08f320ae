package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.state.Region
import kotlinx.coroutines.flow.FlowCollector

/** Passes frames to the host only once both a codec and a size are known. */
internal class ValueCollector(
    private val host: CoroutineHost,
) : FlowCollector<Region> {

    override suspend fun emit(value: Region) {
        if (value !is Region.Frame) return
        // Frames arriving before both a codec and a size exist are dropped, not buffered.
        val codec = host.codecState.value ?: return
        if (host.currentSize() == null) return
        host.applyFrame(value, codec)
    }
}
