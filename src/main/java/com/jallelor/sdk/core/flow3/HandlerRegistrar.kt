package com.jallelor.sdk.core.flow3

import statemachine.ClassBinding
import statemachine.Sink

// Registers the transitions taken from the Active state on flash and new-frame actions.
object HandlerRegistrar : Function1<Sink, Unit> {
    fun registerHandlers(sink: Sink) {
        // Handlers are keyed by the action's Java class. Each lambda wraps the same sink it is
        // registered into.
        sink.register(ClassBinding(
            Session.Action.FlashWithColor::class.java,
            null
        ), DoTransitionLambda(sink))

        sink.register(ClassBinding(Session.Action.NewFrameEvent::class.java, null), NewTransitionLambda(sink))
    }

    override fun invoke(p1: Sink) {
        registerHandlers(p1)
    }
}
