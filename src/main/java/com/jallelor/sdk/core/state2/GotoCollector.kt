package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state.EncodedFrame
import com.jallelor.sdk.core.state.FrameEncoded
import kotlinx.coroutines.flow.FlowCollector as h_2

class GotoCollector(
    private val owner: SessionController
) : h_2<Any?> {
    /**
     * Values must be FrameEncoded, or the cast throws before anything is dispatched.
     */
    override suspend fun emit(value: Any?) {
        processGoto(value as FrameEncoded)
        return Unit
    }

    private suspend fun processGoto(value: FrameEncoded) {
        // The owner receives an EncodedFrame, not the raw FrameEncoded.
        owner.onFrameEncoded(
            owner,
            value.encodedFrame
        )
        return Unit
    }
}
