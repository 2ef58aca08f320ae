package com.jallelor.sdk.core.report

import com.jallelor.sdk.api.exception.ContextMessageException
import com.jallelor.sdk.core.session3.Request

/**
 * Routes Request events to the owning SocketSession: a plain message is reported as an error,
 * while warnings and frames pass straight through.
 */
internal class ErrorReporter(private val owner: SocketSession) : Request.Listener {

    private fun forwardBytes(bs: ByteArray) {
        SocketSession.TAG
        owner.onFrame(bs)
    }

    private fun forwardString(s: String) {
        SocketSession.TAG
        owner.onWarning(s)
    }

    private fun reportError(s: String) {
        val err = ContextMessageException(owner.ctx, s)
        err.printStackTrace()
        SocketSession.TAG
        "onError: $err"
        owner.callback.onError(err)
    }

    override fun onMessage(s: String) { reportError(s) }

    override fun onWarning(s: String) { forwardString(s) }

    override fun onFrame(bs: ByteArray) { forwardBytes(bs) }

    /**
     * Streams are shut down before onCancelled fires, so the callback sees them already stopped.
     */
    override fun onCancel() {
        SocketSession.TAG
        owner.streams.shutdown()
        owner.callback.onCancelled()
    }

    override fun onClose() {
        owner.callback.onClosed()
    }
}
