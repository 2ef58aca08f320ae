/*
 * Runs one capture session over a socket whose URL ends in the session token, sending frames,
 * files and state messages to the server and passing its replies to a listener. Every outgoing
 * message goes through startCapture, which runs an opcode step and hands the message to the stream
 * controller with an optional ack callback. Server bytes come back through onFrame, and the
 * controller's dispatcher routes each decoded message by its class to onResult, onEdgeAbort or
 * onProgressMessage. A watchdog armed by clearView ends the session through onTimeout if it fires
 * before showMessage cancels it.
 */
package com.jallelor.sdk.core.report

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import com.jallelor.sdk.api.exception.ContextDetailException
import com.jallelor.sdk.api.exception.ContextFailureException
import com.jallelor.sdk.api.exception.ContextMessageException
import com.jallelor.sdk.core.cache.AssuranceSource
import com.jallelor.sdk.core.cache.CaptureSource
import com.jallelor.sdk.core.cache.FileSender
import com.jallelor.sdk.core.cache.FrameType
import com.jallelor.sdk.core.cache.MethodCache
import com.jallelor.sdk.core.cache.Opcode
import com.jallelor.sdk.core.cache.SessionConfig
import com.jallelor.sdk.core.callbacks.ZoomController
import com.jallelor.sdk.core.camera.LensFacing
import com.jallelor.sdk.core.codec3.Capabilities
import com.jallelor.sdk.core.counters.StreamSession
import com.jallelor.sdk.core.events2.Content
import com.jallelor.sdk.core.events2.Content.Binding
import com.jallelor.sdk.core.events2.Content.CountContent
import com.jallelor.sdk.core.events2.Content.Settings2
import com.jallelor.sdk.core.events2.Content.TextContent
import com.jallelor.sdk.core.events2.Drawable2
import com.jallelor.sdk.core.events2.Holder
import com.jallelor.sdk.core.flow.Feedback
import com.jallelor.sdk.core.capture2.FrameInfo
import com.jallelor.sdk.core.flow3.SensorSample
import com.jallelor.sdk.core.logging.LogUtil
import com.jallelor.sdk.core.logging.SessionStatus
import com.jallelor.sdk.core.session3.DefaultRequestFactory
import com.jallelor.sdk.core.session3.RequestFactory
import com.jallelor.sdk.core.status.ClientAbortLabeler
import com.jallelor.sdk.core.status.ContextStatusProvider
import com.jallelor.sdk.core.codec.DelayedAction
import com.jallelor.sdk.core.codec.MessageDispatcher
import com.jallelor.sdk.core.codec.StateHolder
import com.jallelor.sdk.core.codec.UtcClock
import config.Config
import java.io.File
import java.lang.reflect.Method

/** A capture session that talks to the server over a socket. */
internal class SocketSession(
    private val appContext: Context,
    encodedUrl: String,
    tokenKey: String,
    importSource: SessionConfig.Options,
    private val config: ZoomController,
    val listener: SessionView.Callback,
    requestFactory: RequestFactory = DefaultRequestFactory()
) : SessionView {

    companion object {
        internal val TAG = "\uD83D\uDD0C " + "case"
        /**
         * Key under which the reflected opcode method is cached in MethodCache.methods, shared by
         * every call to invokeOpcode.
         */
        private const val OPCODE_METHOD_KEY = -1688865504

        /** Selector + offset 22 (noise takes no part): the session's log tag. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, noise: Int): Any? = when (selector + offset) {
            // 7, 11, 19: a session's progress, listener and stream (args[0] is the session).
            7 -> (args[0] as SocketSession).progress
            // Only the sum counts, so selector 5 with offset 6 reaches this branch just as 11 with
            // 0 does, and any sum other than 7, 11, 19 or 22 throws IllegalArgumentException.
            11 -> (args[0] as SocketSession).listener
            19 -> (args[0] as SocketSession).streamController
            22 -> TAG
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }

        /**
         * Hands out the private appContext to code outside the instance.
         */
        @JvmStatic
        fun accessContext(session: SocketSession): Context = session.appContext
    }

    /**
     * Must be declared before socket: Kotlin runs property initializers in order, and buildUrl
     * below reads tokenStore, which would still be null if this came later.
     */
    private val tokenStore = TokenStore(tokenKey)
    /**
     * The socket is created once per session, so the URL and options are fixed at construction.
     */
    private val socket = requestFactory.create(buildUrl(encodedUrl), importSource)

    /**
     * Holds the lens and orientation from updateOverlay, which processFrame reads back for every
     * frame.
     */
    private val messageBuffer = StateHolder()
    /**
     * The dispatcher picks a handler by the decoded message's class, so a message type missing
     * from this map has no handler here.
     */
    internal val streamController = StreamSession(
        importSource,
        5,
        ReferenceInvoker(this),
        ContextStatusProvider(appContext),
        ClientAbortLabeler(),
        MessageDispatcher(
            hashMapOf(
                Settings2::class to { message: Content -> onResult(message as Settings2) },
                TextContent::class to { message: Content -> onEdgeAbort(message as TextContent) },
                CountContent::class to { message: Content -> onProgressMessage(message as CountContent) }
            )
        )
    )
    /**
     * Fires onConnectTimeout after 2000 ms unless showMessage cancels it first; clearView is what
     * starts it.
     */
    private val watchdog = DelayedAction(2000L, action = { onConnectTimeout() })

    // Connection progress counts first; upload progress fills the remainder.
    val progress: Double
        get() {
            // Worked example: average 0.5 and score 0.4 give 0.5 + 0.4 × 0.5 = 0.7, so when both
            // lie in 0..1 the result stays in 0..1.
            val connection = streamController.average
            return connection + streamController.score * (1.0 - connection)
        }

    private fun buildUrl(s: String): String {
        tokenStore.token
        return "$s/${tokenStore.token}"
    }

    private fun onServerError(reason: String) {
        listener.onError(ContextDetailException(appContext, reason))
    }

    @Synchronized
    override fun showDialog(clientConfig: Config) {
        // Like most senders here, a closed socket drops the message silently instead of failing.
        if (!socket.isOpen()) {
            return
        }
        sendMessage(Holder.RendererHolder(clientConfig))
    }

    override fun updateOverlay(lens: LensFacing?, orientation: Int) {
        messageBuffer.set(lens, orientation)
    }

    override fun setCameraResult(source: AssuranceSource) {
        if (!socket.isOpen()) {
            return
        }
        // The uploaded file is looked up in the app's files directory under the source's token as
        // its name.
        FileSender.sendFile(File(appContext.filesDir, source.getToken()), "video/mp4")
        "Sending client_start: $source"
        invokeOpcode(Opcode.AND7)
        val clientConfig = ConfigFactory.create(appContext, tokenStore.token)
        // ResultHandler receives the server's Binding reply to this start message.
        startCapture(Holder.RendererPair(source, clientConfig), ResultHandler(this))
    }

    /**
     * Every framed message passes through here, so the AND8 opcode step runs before each send, and
     * send errors go to ErrorReportLambda instead of being thrown.
     */
    override fun startCapture(message: Drawable2, callback: ((Binding) -> Unit)?) {
        invokeOpcode(Opcode.AND8)
        "Sending ${message::class.simpleName}"
        streamController.send(message, socket, config, callback, ErrorReportLambda(this)::onError)
    }

    override fun onFinished(status: SessionStatus) {
        if (!socket.isOpen()) {
            return
        }
        sendMessage(Holder.HandleHolder(status))
    }

    override fun applyConfig(feedback: Feedback.Listener) {
        if (!socket.isOpen()) {
            return
        }
        sendMessage(Holder.ListenerHolder(feedback))
    }

    override fun showState(state: FrameInfo) {
        if (!socket.isOpen()) {
            return
        }
        startCapture(Holder.SourceWrapper(state), StateCallbackLambda.INSTANCE::notifyAck)
    }

    override fun showNotice(text: String?) {
        if (!socket.isOpen()) {
            return
        }
        startCapture(Holder.LabelHolder(text), CompletionHandler)
    }

    @SuppressLint("DefaultLocale")
    override fun processFrame(
        bytes: ByteArray,
        timestamp: Long?,
        landmarks: List<SensorSample>?,
        faceRect: RectF?,
        cropRect: RectF?,
        label: String?,
        capabilities: Capabilities,
        frameType: FrameType,
        isFinal: Boolean
    ) {
        // Unlike the other senders, a closed socket is raised to the caller as an exception here.
        if (!socket.isOpen()) {
            throw ContextMessageException(appContext, "Cannot send video (socket not connected)")
        }
        FileSender.sendBytes(bytes)
        // messageBuffer.target is read with !!, so a frame built while it is still null throws
        // NullPointerException.
        val frame = Holder.GlyphData(
            tokenStore.token,
            streamController.requestId,
            messageBuffer.target!!,
            messageBuffer.position,
            capabilities,
            // Frames are numbered from one.
            streamController.count + 1,
            isFinal,
            landmarks,
            frameType,
            faceRect,
            cropRect,
            timestamp,
            label,
            encodeFrame(bytes, isFinal)
        )
        streamController.count
        invokeOpcode(Opcode.AND6)
        startCapture(frame, AckReceivedLambda(this, isFinal)::onAck)
        // Called only after the frame is handed off, so the count + 1 used above reflects the
        // state before this call.
        streamController.onFrameQueued()
    }

    /**
     * Disconnect order: the watchdog is cancelled first so it cannot fire onTimeout again, then
     * the stream stops, the listener hears onStopped, and the reason is sent as text, empty when
     * null.
     */
    override fun showMessage(reason: String?) {
        if (!socket.isOpen()) {
            return
        }
        watchdog.cancel()
        streamController.close()
        "Disconnecting... $reason"
        listener.onStopped()
        socket.sendText(reason ?: "")
    }

    override fun setProgress(rate: Int) {
        streamController.addSample(rate)
    }

    /**
     * Calls while the watchdog is already running return early, so repeated calls do not restart
     * its 2000 ms countdown.
     */
    override fun clearView() {
        if (watchdog.isActive) {
            return
        }
        if (!socket.isOpen()) {
            return
        }
        watchdog.start()
    }

    override fun hideOverlay() {
        openSocket()
    }

    private fun openSocket() {
        // Server events reach this session from here on through ErrorReporter, after which the
        // listener is told the session is idle.
        socket.setListener(ErrorReporter(this))
        listener.onIdle()
    }

    /**
     * The server's verdict: [Settings2.enabled] tells whether the claim passed, [Settings2.label]
     * names the reason of a rejection and [Settings2.level] is the sequence number the ack echoes.
     */
    fun onResult(message: Settings2) {
        // Any running stream activity stops before the verdict is passed on, whether or not the
        // server rejected the claim.
        streamController.close()
        // The result carries the session token beside the verdict.
        val result = CaptureSource(message.enabled, message.label, tokenStore.token)
        // The ack echoes the server's sequence number and is sent before the listener hears the
        // result.
        sendMessage(Holder.Timestamp(UtcClock.now(), message.level))
        listener.onCaptureSource(result)
    }

    fun onEdgeAbort(message: TextContent) {
        "onEdgeAbort ${message.text}"
        // The stream is stopped before the error is reported, so no further progress follows the
        // abort.
        streamController.close()
        onServerError(message.text)
    }

    fun onProgressMessage(message: CountContent) {
        // The progress passed to the listener is read after the count is recorded, so it already
        // includes this message.
        streamController.scheduleCallback()
        streamController.recordEvent(message.count)
        listener.onProgress(progress)
    }

    /**
     * If the socket is already closed, showMessage returns early, but the warning and the error
     * are still reported.
     */
    fun onTimeout(reason: String?) {
        showMessage(reason)
        LogUtil.logWarning(TAG, "Socket timeout")
        listener.onError(ContextMessageException(appContext, "Socket timeout"))
    }

    /** A message the server sent: decoded and handed to its handler. */
    fun onFrame(bytes: ByteArray) {
        // ExceptionHandler receives any failure raised while decoding or handling these bytes.
        streamController.handleResponse(bytes, ExceptionHandler(this))
    }

    /** The server is closing the socket; the close itself arrives through onClosed. */
    fun onWarning(reason: String) {
        "Closing: $reason"
    }

    /** No reply within the watchdog's time: the session times out. */
    private fun onConnectTimeout() {
        onTimeout("Connect timeout")
    }

    /** Sends [message] with no ack handler. */
    private fun sendMessage(message: Drawable2) {
        SessionView.Timer.startCapture(this, message)
    }

    /**
     * These accessors expose the context and listener to helper objects such as the handlers built
     * above.
     */
    fun contextOf(): Context = appContext

    fun errorContext(): Context = appContext

    fun view(): SessionView.Callback = listener

    /** A session token, kept as the URL's last segment and the frames' label. */
    private class TokenStore(val token: String)

    /**
     * A SessionException from encryption is printed and rethrown as ContextFailureException, so
     * callers of processFrame see only that type.
     */
    private fun encodeFrame(bytes: ByteArray, isFinal: Boolean): ByteArray {
        try {
            return streamController.encrypt(bytes, isFinal, tokenStore.token)
        } catch (e: SessionException) {
            e.printStackTrace()
            throw ContextFailureException(appContext, e)
        }
    }

    // Looks up the opcode handler reflectively once, caches it and invokes it.
    private fun invokeOpcode(opcode: Opcode) {
        // The method is resolved on the first call and served from the shared cache after that;
        // invoke gets a null receiver, so the method must be static.
        try {
            val methods = MethodCache.methods
            var method = methods[OPCODE_METHOD_KEY]
            if (method == null) {
                // A missing "for" method makes getMethod throw NoSuchMethodException, which the
                // Throwable branch below passes on.
                method = (MethodCache.loadClass('\u0000', 182, 35) as Class<*>)
                    .getMethod("for", Opcode::class.java)
                methods[OPCODE_METHOD_KEY] = method
            }
            (method as Method).invoke(null, opcode)
        } catch (e: ClassNotFoundException) {
            // The hidden handler class isn't found: the opcode step is left out and the session goes on.
        } catch (e: Throwable) {
            // Reflection wraps the handler's own exception in InvocationTargetException; throwing
            // its cause exposes the original, and exceptions with no cause are rethrown unchanged.
            throw e.cause ?: e
        }
    }
}
