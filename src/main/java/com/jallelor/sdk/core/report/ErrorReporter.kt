package com.jallelor.sdk.core.report

import com.jallelor.sdk.api.exception.ContextMessageException
import com.jallelor.sdk.core.session3.SocketClient

/**
 * Routes the socket's events to the owning SocketSession: an error message is reported as an error,
 * while closing notices and frames pass straight through.
 */
internal class ErrorReporter(private val owner: SocketSession) : SocketClient.Listener {

    private fun forwardBytes(bs: ByteArray) {
        SocketSession.TAG
        owner.onFrame(bs)
    }

    private fun forwardString(s: String) {
        SocketSession.TAG
        owner.onWarning(s)
    }

    private fun reportError(s: String) {
        val err = ContextMessageException(owner.contextOf(), s)
        err.printStackTrace()
        SocketSession.TAG
        "onError: $err"
        owner.listener.onError(err)
    }

    override fun onError(s: String) { reportError(s) }

    override fun onClosing(s: String) { forwardString(s) }

    override fun onMessage(bs: ByteArray) { forwardBytes(bs) }

    /**
     * Streams are shut down before onCancelled fires, so the callback sees them already stopped.
     */
    override fun onClosed() {
        SocketSession.TAG
        owner.streamController.close()
        owner.listener.onCancelled()
    }

    override fun onOpen() {
        owner.listener.onReady()
    }
}
