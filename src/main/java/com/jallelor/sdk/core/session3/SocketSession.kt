/*
 * Implements SocketClient over a WebSocketConnection transport. Every send and the listener
 * registration go through WebSocketConnection.dispatch with the transport as the first argument.
 * The open flag is written only here and by connect, which SocketEventForwarder.onOpen calls.
 * Events reach a listener only after setListener has handed a forwarder to the transport.
 */
package com.jallelor.sdk.core.session3

import com.jallelor.sdk.core.cache.SessionConfig
import com.jallelor.sdk.core.report.HttpClientFactory
import com.jallelor.sdk.core.websocket.WebSocketConnection

internal class SocketSession(
    wsUrl: String,
    retryOptions: SessionConfig.Options,
    private val transport: WebSocketConnection = HttpClientFactory.createService(wsUrl, retryOptions)
) : SocketClient {

    /**
     * isOpen reads this flag, and connect sets it to true.
     */
    private var open: Boolean = false
    private var listener: SocketClient.Listener? = null

    override fun sendText(value: String) {
        open = false
        WebSocketConnection.dispatch(
            arrayOf<Any?>(transport, value),
            -294939536,
            294939536,
            System.identityHashCode(transport)
        )
    }

    /**
     * Binary sends share a single dispatch path with a payload argument.
     */
    override fun sendBytes(payload: ByteArray) = sendPayload(payload)

    private fun sendPayload(payload: ByteArray) {
        WebSocketConnection.dispatch(
            arrayOf<Any?>(transport, payload),
            1818099122,
            -1818099120,
            System.identityHashCode(transport)
        )
    }

    override fun setListener(listener: SocketClient.Listener) {
        // Kept here as well as in the forwarder, so each call replaces the stored listener and
        // registers a new forwarder wrapping this session.
        this.listener = listener
        WebSocketConnection.dispatch(
            arrayOf<Any?>(transport, SocketEventForwarder(this, listener)),
            1384346550,
            -1384346549,
            System.identityHashCode(transport)
        )
    }

    override fun isOpen(): Boolean = open

    companion object {
        // Called once the socket reports that it has opened
        internal fun connect(session: SocketSession) {
            // The companion can write the private flag because it is inside the class.
            session.open = true
        }
    }
}
