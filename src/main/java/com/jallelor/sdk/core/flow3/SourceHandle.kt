package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.codec3.Frame
import com.jallelor.sdk.core.state.EncodedFrame
import com.jallelor.sdk.core.state.FrameEncoded
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The encoder's output: each encoded buffer (FrameBytesEmitter) becomes an [EncodedFrame] with the
 * data of the frame it was made from (held in submission order) and goes to [encoded]; the codec's
 * configuration is held and sent ahead of the next frame; the counted frame that reaches
 * [counterLimit] is the final one.
 */
class SourceHandle(
    private val encoded: MutableSharedFlow<FrameEncoded>,
    private val counterLimit: Int,
) {
    private var current: Frame? = null
    private val held: Queue<HeldFrameData> = ConcurrentLinkedQueue()
    private var counter = 0

    fun currentFrame(): Frame? = current

    /** Holds a configuration buffer for the next frame (null: nothing held). */
    fun sendFrame(frame: Frame?) {
        current = frame
    }

    /** The data of the frames given to the encoder and not yet sent. */
    fun heldFrames(): Queue<HeldFrameData> = held

    fun counter(): Int = counter

    fun setCounter(value: Int) {
        counter = value
    }

    fun counterLimit(): Int = counterLimit

    fun merge(first: ByteArray, second: ByteArray): ByteArray = first + second

    /** Sends one encoded frame with the data of the oldest frame held. */
    suspend fun sendBytes(bytes: ByteArray, isFinal: Boolean) {
        val frame = held.poll()
        encoded.emit(
            FrameEncoded(
                EncodedFrame(bytes, isFinal, frame?.timestamp ?: 0L, frame?.isSupplementary ?: false, frame?.faceRectFNormalised)
            )
        )
    }

    /** Sends a configuration buffer still held as a frame of its own. */
    suspend fun process() {
        val frame = current ?: return
        current = null
        sendBytes(frame.toBytes(), false)
    }
}
