package com.jallelor.sdk.core.state2

import events.Sink

/**
 * Completion callback whose invocation has no effect on the sink.
 */
internal object CompletionLambda : Function1<Sink, Unit> {
    override fun invoke(c: Sink) {
        bind(c = c)
    }
    fun bind(c: Sink) {
        // Nothing to do for the completed sink.
    }
}
