package com.jallelor.sdk.core.flow3

import android.util.Size
import com.jallelor.sdk.core.codec3.CodecSelector
import com.jallelor.sdk.core.state.Outcome
import com.jallelor.sdk.core.state.Region
import com.jallelor.sdk.core.util.BaseController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The session's video encoder side: once the codec the session's parameters name and the
 * preview's size are known, [encoders] makes an encoder for them (ResizeEmitter; Outcome.Absent
 * goes to [events] when it is ready); each frame on [frames] (ValueCollector) is encoded, its data
 * held by [output], which sends the encoded buffers (FrameBytesEmitter).
 */
class CoroutineHost(
    codecs: Flow<CodecSelector?>,
    sizes: Flow<Size?>,
    frames: Flow<Region>,
    private val events: MutableSharedFlow<Outcome>,
    private val output: SourceHandle,
    private val encoders: (CodecSelector, Size) -> FrameEncoder,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseController(dispatcher) {

    /** The codec the session's parameters name; null until they arrive. */
    val codecState = MutableStateFlow<CodecSelector?>(null)
    private var size: Size? = null
    private var encoder: FrameEncoder? = null
    private var outputJob: Job? = null

    init {
        launch { codecs.collect { codecState.value = it } }
        launch {
            combine(codecState.filterNotNull(), sizes.filterNotNull()) { codec, size -> codec to size }
                .collect(ResizeEmitter(this@CoroutineHost))
        }
        launch { frames.collect(ValueCollector(this@CoroutineHost)) }
    }

    fun currentSize(): Size? = size

    fun eventSink(): MutableSharedFlow<Outcome> = events

    /** Replaces the encoder with one for this size and codec; its buffers go to the output. */
    fun applySize(size: Size, codec: CodecSelector) {
        outputJob?.cancel()
        encoder?.close()
        this.size = size
        val next = encoders(codec, size)
        encoder = next
        outputJob = launch { next.output().collect(FrameBytesEmitter(output)) }
    }

    suspend fun awaitReady() {
        encoder?.awaitReady()
    }

    /** Encodes the frame in the codec's colour format; its data waits in the output for its buffer. */
    fun applyFrame(frame: Region.Frame, codec: CodecSelector) {
        val current = encoder ?: return
        val timestamp = frame.config.timestamp
        output.heldFrames().add(HeldFrameData(System.nanoTime(), timestamp, frame.flipped, frame.bounds))
        current.encode(frame.config.getFrameBytes(codec.score), timestamp)
    }

    override fun doStop() {
        encoder?.close()
        encoder = null
    }
}
