/*
 * Forwards the encodedFrame of each emitted FrameEncoded to the owner's onFrameEncoded, passing
 * the owner itself as the first argument.
 */
package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state.EncodedFrame
import com.jallelor.sdk.core.state.FrameEncoded
import kotlinx.coroutines.flow.FlowCollector

class GotoCollector(
    private val owner: SessionController
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null or any value that is not a FrameEncoded fails this cast with ClassCastException.
        processGoto(value as FrameEncoded)
        return Unit
    }

    private suspend fun processGoto(value: FrameEncoded) {
        owner.onFrameEncoded(
            owner,
            value.encodedFrame
        )
        return Unit
    }
}
