package com.jallelor.sdk.core.state2

/**
 * Completion callback whose invocation has no effect on the sink.
 */
internal object CompletionLambda : Function1<Sink<SessionController.InputState>, Unit> {
    override fun invoke(c: Sink<SessionController.InputState>) {
        bind(c = c)
    }
    fun bind(c: Sink<SessionController.InputState>) {
        // Nothing to do for the completed sink.
    }
}
