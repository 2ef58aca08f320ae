package com.jallelor.sdk.core.state2

import statemachine.ClassBinding
import statemachine.Sink

/** Registers the event handlers of the [SessionController.InputState.Created] state. */
internal object GraphInitializer : (Sink) -> Unit {
    /**
     * Lets this object be passed as a (Sink) -> Unit and does the same as register.
     */
    override fun invoke(sink: Sink) {
        register(sink)
    }

    fun register(sink: Sink) {
        // Each handler gets the same sink it is registered on, so its transitions are built
        // through that sink.
        sink.on(ClassBinding.of(SessionController.OutputState.Marker::class.java), CreatedMarkerHandler(sink))
        sink.on(ClassBinding.of(SessionController.OutputState.DoubleValue::class.java), CreatedDoubleValueHandler(sink))
        sink.on(ClassBinding.of(SessionController.OutputState.Neutral::class.java), CreatedNeutralHandler(sink))
        sink.on(ClassBinding.of(SessionController.OutputState.OutputEventA::class.java), CreatedOutputEventAHandler(sink))
        sink.on(ClassBinding.of(SessionController.OutputState.OutputEventB::class.java), CreatedOutputEventBHandler(sink))
        // ObjectValue has no handler class: a created session goes straight to Done, with the
        // event's handle passed on as ResumeByToken data.
        sink.on(ClassBinding.of(SessionController.OutputState.ObjectValue::class.java)) {
            from: SessionController.InputState.Created, to: SessionController.OutputState.ObjectValue ->
            sink.buildTransition(from, to)
        }
    }

    private fun Sink.buildTransition(
        from: SessionController.InputState.Created,
        to: SessionController.OutputState.ObjectValue
    ) = transitionTo(
        from,
        SessionController.InputState.Done,
        SessionController.TransitionData.ResumeByToken(to.handle)
    )
}
