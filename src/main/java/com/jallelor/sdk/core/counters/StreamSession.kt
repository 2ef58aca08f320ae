package com.jallelor.sdk.core.counters

import com.jallelor.sdk.core.callbacks.ZoomController
import com.jallelor.sdk.core.codec.ByteTransform
import com.jallelor.sdk.core.codec.ChunkAccumulator
import com.jallelor.sdk.core.codec.EventBus
import com.jallelor.sdk.core.codec.Stoppable
import com.jallelor.sdk.core.codec.TimeoutScheduler
import com.jallelor.sdk.core.events2.Content.Binding
import com.jallelor.sdk.core.events2.Drawable2
import com.jallelor.sdk.core.cache.SessionConfig
import com.jallelor.sdk.core.session3.SocketClient
import com.jallelor.sdk.core.status.FrameCodec
import com.jallelor.sdk.core.status.FrameDescriber

/**
 * Transports frames between the app, [frameEncoder], and [responseDecoder]
 *
 * This object is very stateful.
 * - Store the most recent message
 * - Keep track of frame counts and ratios
 * - It passes through raw bytes for [requestMapper]
 * - Send the most recent message to [messageHandler]
 */

class StreamSession(
    config: SessionConfig.Options,
    val requestId: Int,
    private val messageHandler: (String?) -> Unit,
    private val frameEncoder: FrameCodec,
    private val responseDecoder: FrameDescriber,
    private val res: EventBus,
    private val requests: Stoppable = TimeoutScheduler(delayMillis = config.timeout * 1000L),
    private val requestMapper: ByteTransform = ChunkAccumulator(),
) {
    private val stats = CounterHolder()
    private val listeners: MutableMap<Int, (Binding) -> Unit> = HashMap()
    private var message: String? = null

    init {
        // Each Binding dispatched on the bus resolves the listener whose key equals its value,
        // which is the attempt count used in send.
        res.listeners[Binding::class] = { removeListenerImpl(it as Binding) }
    }

    /**
     * The entry is removed before its handler runs, so a handler that calls send again registers
     * afresh. An unknown key still closes or restarts the timer.
     */
    private fun removeListenerImpl(listener: Binding) {
        val key = listener.position
        val handler = listeners[key]
        listeners.remove(key)
        // Once no responses are awaited, the timer stops; otherwise it restarts for the rest.
        if (listeners.isEmpty()) close()
        else scheduleCallback()
        handler?.invoke(listener)
    }

    /**
     * Encode and send a frame
     * Count the attempt and, with a listener, store the frame's description as the message
     */
    internal fun send(
        drawable: Drawable2,
        request: SocketClient,
        zoom: ZoomController?,
        onSuccess: ((Binding) -> Unit)?,
        onError: (Exception) -> Unit,
    ) {
        // The attempt count is both the frame number and the listener key.
        val count = stats.counter.incrementAndGet()
        // The listener is registered before encoding and removed again if encoding or
        // submission throws.
        val previous = message
        onSuccess?.let {
            listen(count, it)
            updateMessage(responseDecoder.describe(drawable))
        }
        try {
            val frame = frameEncoder.encodeFrame(drawable, count)
            request.sendBytes(frame)
            zoom?.setZoom(frame.size)
        } catch (error: Exception) {
            if (listeners.remove(count) != null) {
                updateMessage(previous)
                if (listeners.isEmpty()) close() else scheduleCallback()
            }
            onError(error)
        }
    }

    /**
     * Decode a response frame.
     */
    fun handleResponse(
        response:ByteArray,
        onError:(Exception)->Unit,
    ){
        try{
            res.dispatch(frameEncoder.decodeFrame(response))
        }catch (error:Exception){
            onError(error)
        }
    }

    /**
     * Register to be notified of the next response.
     */
    private fun listen(rid: Int, listener: (Binding) -> Unit) {
        listeners[rid] = listener
        scheduleCallback()
    }


    fun encrypt(bytes: ByteArray, protographicFlashed: Boolean, lightInfo: String): ByteArray =
        requestMapper.transform(bytes, protographicFlashed, lightInfo)

    /**
     * Start the timer; when it fires, the most recent message goes to [messageHandler].
     */
    fun scheduleCallback() {
        // The message is read when the timer fires, not now, so the latest stored value is sent,
        // or null if none was stored.
        requests.addStopAction { messageHandler(message) }
    }

    /**
     * Store the stats
     */
    fun recordEvent(frameCount: Int): Unit = stats.setValue(frameCount / 100.0)
    fun addSample(value: Int): Unit = stats.setWidth(value)
    fun setTimeout(value: Long): Unit = requestMapper.setDuration(value)


    val count get(): Int = stats.getCount()
    fun resetCounter() {
        stats.getOffset()
    }
    val average get(): Double = stats.getValue()
    /**
     * The division is done in floating point, so a zero denominator gives Infinity or NaN rather
     * than throwing. For example, 3 / 4 * 0.5 = 0.375.
     */
    val score get(): Double = stats.getTotal().toDouble() / stats.getWidth() * 0.5
    val duration get(): Long = requestMapper.getDuration()

    fun flush() {
        stats.getLimit()
    }

    /** A frame went out: counted once it is queued. */
    fun onFrameQueued() {
        resetCounter()
    }

    fun close() {
        requests.stop()
    }


    companion object {
        /** Selector + offset 10 (noise takes no part): an ack arrived, args[0] is the session. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, noise: Int): Any? = when (selector + offset) {
            10 -> (args[0] as StreamSession).flush()
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }
    }

    // Internal details
    private fun updateMessage(message: String?) {
        this.message = message
    }
}
