package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.flow.FlowCollector
import model.Response2
import app.coroutines3.Cancellable
import app.coroutines3.Disposables

internal class ThrowEmitter(private val owner: SessionImpl, private val flow: Disposables) : FlowCollector<Response2> {

    /**
     * Responses that are not finished are ignored.
     */
    override suspend fun emit(value: Response2) {
        // A finished response stops the listener, completes the waiter and drops the listener.
        if (value.finished) {
            owner.getListener()?.start2()
            (flow as Cancellable).complete(null)
            owner.setListener(null)
        }
    }

}
