package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.codec3.Frame
import kotlinx.coroutines.flow.Flow

/**
 * A video encoder of the session's frames (CoroutineHost makes one per codec and size): frames go
 * in as bytes in the codec's colour format with their time, encoded buffers come out on [output].
 */
interface FrameEncoder {
    /** Suspends until the encoder takes frames. */
    suspend fun awaitReady()

    fun encode(data: ByteArray, timestamp: Long)

    fun output(): Flow<Frame>

    fun close()
}
