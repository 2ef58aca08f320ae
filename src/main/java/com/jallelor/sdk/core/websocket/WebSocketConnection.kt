package com.jallelor.sdk.core.websocket

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString

internal class WebSocketConnection(
    private val client: OkHttpClient,
    private val request: Request,
) {

    private lateinit var webSocket: WebSocket

    fun connect(listener: WebSocketListener) {
        openWebSocket(listener)
    }

    fun sendBytes(byteArray: ByteArray) {
        enqueueBytes(byteArray)
    }

    fun close(message: String?) {
        closeWebSocket(message)
    }

    private fun enqueueBytes(byteArray: ByteArray) {
        // okhttp drops frames once the socket has failed or a close is queued, and closes the
        // socket with 1001 when the outgoing queue would grow past 16 MiB.
        webSocket.send(byteArray.toByteString())
    }

    /**
     * Closes with 1000 (normal closure), then shuts down the client's executor. The executor
     * accepts no new tasks afterwards.
     */
    private fun closeWebSocket(message: String?) {
        webSocket.close(1000, message)
        client.dispatcher.executorService.shutdown()
    }

    private fun openWebSocket(listener: WebSocketListener) {
        // okhttp refuses a caller-supplied extensions header (the socket fails with a
        // ProtocolException), sends the upgrade headers (version 13 of RFC 6455, permessage-deflate)
        // and restricts a copy of the client to the web socket protocols.
        this.webSocket = client.newWebSocket(request, listener)
    }

    companion object {
        /**
         * The connection's operations behind one entry, on the connection in args[0]: selector +
         * offset 0 closes with the message in args[1], 1 connects the listener in args[1], 2
         * sends the bytes in args[1].
         */
        @JvmStatic
        fun dispatch(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any? {
            val connection = args[0] as WebSocketConnection
            when (selector + offset) {
                0 -> connection.close(args[1] as String?)
                1 -> connection.connect(args[1] as WebSocketListener)
                2 -> connection.sendBytes(args[1] as ByteArray)
                else -> throw IllegalArgumentException("No operation ${selector + offset}")
            }
            return null
        }
    }
}
