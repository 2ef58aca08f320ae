package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.codec3.Frame
import com.jallelor.sdk.core.state.FrameEncoded
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SourceHandleTest {

    @Test
    fun configurationGoesWithNextFrameAndTheLimitMarksTheFinalFrame() = runBlocking {
        val encoded = MutableSharedFlow<FrameEncoded>(replay = 8)
        val output = SourceHandle(encoded, counterLimit = 2)
        // One supplementary frame (not counted) and two picked frames went to the encoder.
        output.heldFrames().add(HeldFrameData(0, 100, true, null))
        output.heldFrames().add(HeldFrameData(0, 200, false, null))
        output.heldFrames().add(HeldFrameData(0, 300, false, null))
        val emitter = FrameBytesEmitter(output)

        emitter.emit(Frame(byteArrayOf(9), true))
        emitter.emit(Frame(byteArrayOf(1), false))
        emitter.emit(Frame(byteArrayOf(2), false))
        emitter.emit(Frame(byteArrayOf(3), false))

        val frames = encoded.replayCache.map { it.encodedFrame }
        assertEquals(listOf(listOf<Byte>(9, 1), listOf<Byte>(2), listOf<Byte>(3)), frames.map { it.data.toList() })
        assertEquals(listOf(100L, 200L, 300L), frames.map { it.timestamp })
        assertEquals(listOf(true, false, false), frames.map { it.isSupplementary })
        assertEquals(listOf(false, false, true), frames.map { it.isFinal })
    }
}
