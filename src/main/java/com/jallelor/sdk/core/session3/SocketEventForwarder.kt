/*
 * Relays OkHttp WebSocket callbacks from the transport to the SocketClient.Listener of one
 * SocketSession. Every override calls the superclass handler first and then notifies the listener.
 * Binary frames become byte arrays, and a failure becomes its message string. On open, the owning
 * session is marked open before the listener hears of it.
 */
package com.jallelor.sdk.core.session3

import okhttp3.WebSocket

import com.jallelor.sdk.core.util.ArrayInvoker
import com.jallelor.sdk.core.logging.LogUtil

import okhttp3.Response
import okhttp3.WebSocketListener
import okio.ByteString

internal class SocketEventForwarder(
    private val owner: SocketSession,
    private val listener: SocketClient.Listener
) : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // Runs before listener.onOpen, so a listener that checks owner.isOpen() from its callback
        // already sees true.
        SocketSession.connect(owner)
        // The result is cast to String and discarded.
        ArrayInvoker.dispatch(arrayOf<Any?>(this), -1006409602, 1006409602, System.currentTimeMillis().toInt()) as String
        listener.onOpen()
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        listener.onMessage(bytes.toByteArray())
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        ArrayInvoker.dispatch(arrayOf<Any?>(this), -1006409602, 1006409602, System.currentTimeMillis().toInt()) as String
        listener.onClosed()
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        listener.onClosing(reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        ArrayInvoker.dispatch(arrayOf<Any?>(this), -1006409602, 1006409602, System.currentTimeMillis().toInt()) as String
        // A throwable without a message yields an empty string, so the log text and the listener
        // always get a non-null value.
        val message = t.message ?: ""
        // The log arguments are a dispatch result followed by the error text.
        LogUtil.dispatch(
            arrayOf<Any?>(
                ArrayInvoker.dispatch(arrayOf<Any?>(this), -1006409602, 1006409602, System.currentTimeMillis().toInt()) as String,
                "Error: $message"
            ),
            -166512074,
            166512075,
            System.currentTimeMillis().toInt()
        )
        listener.onError(message)
    }
}
