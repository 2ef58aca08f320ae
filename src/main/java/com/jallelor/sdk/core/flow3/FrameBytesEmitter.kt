/*
 * Converts each collected frame to bytes and sends it through the owning SourceHandle, merged
 * after the current frame when one exists; end frames are sent as frames instead.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.codec3.Frame
import kotlinx.coroutines.flow.FlowCollector

internal class FrameBytesEmitter(
    private val owner: SourceHandle,
) : FlowCollector<Frame> {

    override suspend fun emit(value: Frame) {
        if (value.isEnd()) { owner.sendFrame(value); return }

        val prev = owner.currentFrame()
        val held = owner.heldFrames().peek()
        var bitstringKey = false

        // Count frames while a non-supplementary frame is held; flag the one that reaches the limit
        if (held != null && !held.isSupplementary) {
            owner.setCounter(owner.counter() + 1)
            // Equality, so only the counted frame reaching the limit exactly is flagged: with
            // limit 3, the third.
            if (owner.counter() == owner.counterLimit()) {
                bitstringKey = true
            }
        }

        if (prev != null) {
            owner.sendBytes(owner.merge(prev.toBytes(), value.toBytes()), bitstringKey)
            // Follows every merged send.
            owner.sendFrame(null)
        } else {
            owner.sendBytes(value.toBytes(), bitstringKey)
        }
    }
}
