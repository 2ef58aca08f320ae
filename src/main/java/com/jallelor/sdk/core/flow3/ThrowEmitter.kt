package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.flow.FlowCollector
import app.error2.RequestHandler as Response2
import kotlinx.coroutines.CompletableJob

internal class ThrowEmitter(private val owner: SessionImpl, private val flow: CompletableJob) : FlowCollector<Response2> {

    /**
     * Responses that are not finished are ignored.
     */
    override suspend fun emit(value: Response2) {
        // A finished response stops the listener, completes the waiter and drops the listener.
        if (value.enabled) {
            owner.listener?.start2()
            flow.complete()
            owner.listener = null
        }
    }

}
