package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.flow.Feedback.Listener
import com.jallelor.sdk.core.state.Message2

internal class CollectFlowLambda2(
    private val owner: Session,
) : Function1<Listener, Unit> {
    override fun invoke(listener: Listener) {
        // Each call sends a new ClientMotion message carrying this batch.
        owner.eventSink.tryEmit(Message2.ClientMotion(listener))
    }
}
