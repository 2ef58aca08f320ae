package com.jallelor.sdk.core.report

/**
 * Lets a SocketSession serve as a (String) -> Unit: the stream timer's message handler, each call
 * times the session out with the string as its reason.
 */
internal class ReferenceInvoker(private val receiver: SocketSession) : (String?) -> Unit {
    override fun invoke(s: String?) { receiver.onTimeout(s) }
}
