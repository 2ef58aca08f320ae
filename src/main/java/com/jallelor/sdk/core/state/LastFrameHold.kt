package com.jallelor.sdk.core.state

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The encoded frames on their way to the session: each frame is held until the next one comes, so
 * that the capture's last frame can go final. A frame the encoder marks final (the server's video
 * frame count reached) goes at once; when the face path ends first ([finish], the face step's
 * [SessionEvent.Finished]) the frame held goes final. Nothing follows a final frame: the capture's
 * stream ends there.
 */
class LastFrameHold(private val encoded: MutableSharedFlow<FrameEncoded>) : MutableSharedFlow<FrameEncoded> by encoded {
    private val lock = Mutex()
    private var held: FrameEncoded? = null
    private var ending = false
    private var ended = false

    override suspend fun emit(value: FrameEncoded) = lock.withLock {
        if (ended) return@withLock
        held?.let { encoded.emit(it) }
        held = null
        // The face path ended with nothing held: the first frame after it is the last.
        if (value.encodedFrame.isFinal || ending) sendFinal(value) else held = value
    }

    /** The face path ended: the frame held goes final, or the next one when none is held. */
    suspend fun finish() = lock.withLock {
        if (ended) return@withLock
        ending = true
        held?.let { sendFinal(it) }
        held = null
    }

    private suspend fun sendFinal(frame: FrameEncoded) {
        ended = true
        encoded.emit(FrameEncoded(frame.encodedFrame.copy(isFinal = true)))
    }
}
