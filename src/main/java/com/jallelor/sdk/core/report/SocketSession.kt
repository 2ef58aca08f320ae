package com.jallelor.sdk.core.report

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import com.jallelor.sdk.api.exception.ContextDetailException
import com.jallelor.sdk.api.exception.ContextFailureException
import com.jallelor.sdk.api.exception.ContextMessageException
import com.jallelor.sdk.core.cache.AssuranceSource
import com.jallelor.sdk.core.cache.FileSender
import com.jallelor.sdk.core.cache.FrameType
import com.jallelor.sdk.core.cache.MethodCache
import com.jallelor.sdk.core.cache.Opcode
import com.jallelor.sdk.core.cache.SessionConfig
import com.jallelor.sdk.core.callbacks.ZoomController
import com.jallelor.sdk.core.camera.LensFacing
import com.jallelor.sdk.core.codec3.Capabilities
import com.jallelor.sdk.core.cache.CaptureSource
import com.jallelor.sdk.core.events2.Content
import com.jallelor.sdk.core.events2.Content.CountContent
import com.jallelor.sdk.core.events2.Content.Drawable2
import com.jallelor.sdk.core.events2.Content.Settings2
import com.jallelor.sdk.core.events2.Content.TextContent
import com.jallelor.sdk.core.flow.Feedback
import com.jallelor.sdk.core.flow3.SensorSample.CameraState
import com.jallelor.sdk.core.logging.LogUtil
import com.jallelor.sdk.core.logging.SessionStatus
import com.jallelor.sdk.core.model.ImportSource
import com.jallelor.sdk.core.model.Landmark
import com.jallelor.sdk.core.session3.DefaultRequestFactory
import com.jallelor.sdk.core.session3.RequestFactory
import com.jallelor.sdk.core.status.ClientAbortLabeler
import com.jallelor.sdk.core.status.ContextStatusProvider
import com.jallelor.sdk.core.codec.DelayedAction
import com.jallelor.sdk.core.util.HandshakeChecker
import com.jallelor.sdk.core.codec.MessageDispatcher
import com.jallelor.sdk.core.util.SourceHandle
import com.jallelor.sdk.core.codec.StateHolder
import com.jallelor.sdk.core.codec.UtcClock
import config.Config
import java.lang.reflect.Method

/** A capture session that talks to the server over a socket. */
class SocketSession(
    private val appContext: Context,
    encodedUrl: String,
    tokenKey: String,
    importSource: ImportSource.Source,
    private val config: ZoomController,
    val listener: SessionView.Listener,
    requestFactory: RequestFactory = DefaultRequestFactory()
) : SessionView {

    companion object {
        private val TAG = "\uD83D\uDD0C " + "case"
        private const val OPCODE_METHOD_KEY = -1688865504

        /** Selector + offset 22 (noise takes no part): the session's log tag. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, noise: Int): Any? = when (selector + offset) {
            22 -> TAG
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }
    }

    /**
     * Declared before socket because buildUrl, called while socket initialises, reads
     * tokenStore.token; Kotlin runs initialisers in declaration order.
     */
    private val tokenStore = SourceHandle(tokenKey, importSource)
    private val socket = requestFactory.create(buildUrl(encodedUrl), importSource)

    private val messageBuffer = StateHolder()
    /**
     * Each handler's cast is valid only because its key class matches the class of the message it
     * receives.
     */
    private val streamController = StreamSession(
        importSource,
        5,
        ReferenceInvoker(this),
        ContextStatusProvider(appContext),
        ClientAbortLabeler(),
        MessageDispatcher(
            hashMapOf(
                Settings2::class to { message: Content -> onHandshake(message as Settings2) },
                TextContent::class to { message: Content -> onEdgeAbort(message as TextContent) },
                CountContent::class to { message: Content -> onProgressMessage(message as CountContent) }
            )
        )
    )
    /**
     * A single 2000 ms timeout; startWatchdog will not schedule it a second time while it is
     * pending.
     */
    private val watchdog = DelayedAction(2000L, onTimeout = { onConnectTimeout() })

    // Connection progress counts first; upload progress fills the remainder.
    val progress: Double
        get() {
            val connection = streamController.connectionProgress
            // With connection 0.4 and upload 0.5 this gives 0.4 + 0.5 × 0.6 = 0.7, so the value
            // stays within 0..1 when both inputs do.
            return connection + streamController.uploadProgress * (1.0 - connection)
        }

    private fun buildUrl(s: String): String {
        tokenStore.token
        return "$s/${tokenStore.token}"
    }

    private fun onServerError(reason: String) {
        listener.onError(ContextDetailException(appContext, reason))
    }

    @Synchronized
    override fun sendConfig(clientConfig: Config) {
        if (!socket.isConnected()) {
            return
        }
        sendMessage(CaptureSource.ClientConfig(clientConfig))
    }

    override fun updateLens(lens: LensFacing?, orientation: Int) {
        messageBuffer.update(lens, orientation)
    }

    override fun start(source: AssuranceSource) {
        if (!socket.isConnected()) {
            return
        }
        // Opened here so that sendFrame's FileSender.write calls have a target.
        FileSender.open(appContext.filesDir, source.token)
        "Sending client_start: $source"
        invokeOpcode(Opcode.AND7)
        val clientConfig = ConfigFactory.create(appContext, tokenStore.token, source.profile)
        send(CaptureSource.ClientStart(source, clientConfig)) { }
    }

    override fun send(message: CaptureSource, callback: ((Drawable2) -> Unit)?) {
        invokeOpcode(Opcode.AND8)
        "Sending ${message::class.simpleName}"
        streamController.send(message, socket, config, callback) { }
    }

    override fun sendStatus(status: SessionStatus) {
        if (!socket.isConnected()) {
            return
        }
        sendMessage(CaptureSource.StatusUpdate(status))
    }

    override fun sendFeedback(feedback: Feedback) {
        if (!socket.isConnected()) {
            return
        }
        sendMessage(CaptureSource.FeedbackUpdate(feedback))
    }

    override fun sendCameraState(state: CameraState) {
        if (!socket.isConnected()) {
            return
        }
        state.value
        send(CaptureSource.CameraUpdate(state)) { }
    }

    override fun sendText(text: String?) {
        if (!socket.isConnected()) {
            return
        }
        send(CaptureSource.Text(text)) { }
    }

    @SuppressLint("DefaultLocale")
    override fun sendFrame(
        bytes: ByteArray,
        timestamp: Long?,
        landmarks: List<Landmark>?,
        faceRect: RectF?,
        cropRect: RectF?,
        label: String?,
        capabilities: Capabilities,
        frameType: FrameType,
        isFinal: Boolean
    ) {
        // Other senders return quietly when the socket is down, but a frame throws so the caller
        // learns it was not sent.
        if (!socket.isConnected()) {
            throw ContextMessageException(appContext, "Cannot send video (socket not connected)")
        }
        FileSender.write(bytes)
        // messageBuffer.lens must have been set to a non-null value through updateLens before the
        // first frame, or this throws.
        val frame = CaptureSource.VideoFrame(
            tokenStore.token,
            streamController.sequenceNumber,
            messageBuffer.lens!!,
            messageBuffer.orientation,
            capabilities,
            // Frames are numbered from one.
            streamController.frameCount + 1,
            isFinal,
            landmarks,
            frameType,
            faceRect,
            cropRect,
            timestamp,
            label,
            encodeFrame(bytes, isFinal)
        )
        streamController.frameCount
        streamController.addBytesSent(bytes.size.toLong())
        if (isFinal) {
            streamController.bytesSent
        }
        // The opcode handler runs before every frame is handed to send, and onFrameQueued only
        // after it.
        invokeOpcode(Opcode.AND6)
        send(frame) { }
        streamController.onFrameQueued()
    }

    override fun disconnect(reason: String?) {
        // When the socket is not connected this does nothing, so repeated calls do not notify the
        // listener twice.
        if (!socket.isConnected()) {
            return
        }
        // Cancelled before the socket closes so a pending timeout cannot run onConnectTimeout
        // after the disconnect.
        watchdog.cancel()
        streamController.stop()
        "Disconnecting... $reason"
        listener.onDisconnected()
        socket.close(reason)
    }

    override fun updateRate(rate: Int) {
        streamController.setRate(rate)
    }

    override fun startWatchdog() {
        if (watchdog.isScheduled) {
            return
        }
        if (!socket.isConnected()) {
            return
        }
        watchdog.schedule()
    }

    override fun connect() {
        openSocket()
    }

    private fun openSocket() {
        socket.connect(ConnectionListener(this))
        listener.onConnecting()
    }

    fun onHandshake(message: Settings2) {
        // Any running stream activity stops before the reply is inspected, whether or not the
        // server rejected it.
        streamController.stop()
        if (HandshakeChecker.isRejected(message)) {
            // A rejected handshake is reported as an error and is never acknowledged.
            onServerError(message.text)
            return
        }
        val sessionConfig = SessionConfig(message.flag, message.text, tokenStore.token)
        // The ack echoes the server's sequence number and is sent before the listener hears the
        // session has started.
        sendMessage(CaptureSource.Ack(UtcClock.now(), message.sequence))
        listener.onSessionStarted(sessionConfig)
        onSessionReady()
    }

    fun onEdgeAbort(message: TextContent) {
        "onEdgeAbort ${message.text}"
        streamController.stop()
        onServerError(message.text)
    }

    fun onProgressMessage(message: CountContent) {
        // Each progress message from the server also restarts the stream timeout.
        streamController.resetTimeout()
        streamController.setProgressCount(message.count)
        listener.onProgress(progress)
    }

    fun onTimeout(reason: String?) {
        // If the socket is already closed, disconnect returns early, but the error below is still
        // reported.
        disconnect(reason)
        LogUtil.logWarning(TAG, "Socket timeout")
        listener.onError(ContextMessageException(appContext, "Socket timeout"))
    }

    fun sendData(bytes: ByteArray) {
        streamController.sendBytes(bytes) { }
    }

    private fun encodeFrame(bytes: ByteArray, isFinal: Boolean): ByteArray {
        try {
            return streamController.encode(bytes, isFinal, tokenStore.token)
        } catch (e: SessionException) {
            e.printStackTrace()
            throw ContextFailureException(appContext, e)
        }
    }

    // Looks up the opcode handler reflectively once, caches it and invokes it.
    private fun invokeOpcode(opcode: Opcode) {
        try {
            val methods = MethodCache.methods
            var method = methods[OPCODE_METHOD_KEY]
            if (method == null) {
                // Invoked with a null receiver below, so "for" must be a static method taking one
                // Opcode.
                method = (MethodCache.loadClass('\u0000', 182, 35) as Class<*>)
                    .getMethod("for", Opcode::class.java)
                methods[OPCODE_METHOD_KEY] = method
            }
            (method as Method).invoke(null, opcode)
        } catch (e: Throwable) {
            // Reflection wraps the handler's own exception, so its cause is rethrown in its place.
            throw e.cause ?: e
        }
    }
}
