package com.jallelor.sdk.core.report

/**
 * Lets a SocketSession serve as a (String) -> Unit; each call enqueues the string on it.
 */
internal class ReferenceInvoker(private val receiver: SocketSession) : (String) -> Unit {
    override fun invoke(s: String) { receiver.enqueue(s) }
}
