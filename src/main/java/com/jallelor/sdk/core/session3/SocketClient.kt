package com.jallelor.sdk.core.session3

/**
 * The socket a streaming session talks to its server through: it sends text and bytes, and reports
 * what happens on the connection to one listener.
 */
internal interface SocketClient {

    fun sendText(value: String)

    fun sendBytes(payload: ByteArray)

    /** Registers [listener] and opens the connection. */
    fun setListener(listener: Listener)

    fun isOpen(): Boolean

    interface Listener {
        fun onOpen()

        fun onMessage(bytes: ByteArray)

        fun onClosing(reason: String)

        fun onClosed()

        fun onError(message: String)
    }
}
