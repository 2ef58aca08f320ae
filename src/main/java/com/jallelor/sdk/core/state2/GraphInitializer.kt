package com.jallelor.sdk.core.state2


/** Registers the event handlers of the [SessionController.InputState.Created] state. */
internal object GraphInitializer : (Sink<SessionController.InputState.Created>) -> Unit {
    /**
     * Lets this object be passed as a (Sink<SessionController.InputState.Created>) -> Unit and does the same as register.
     */
    override fun invoke(sink: Sink<SessionController.InputState.Created>) {
        register(sink)
    }

    fun register(sink: Sink<SessionController.InputState.Created>) {
        // Each handler gets the same sink it is registered on, so its transitions are built
        // through that sink.
        sink.on(ClassBinding.of(SessionController.OutputState.Marker::class.java), IdleTransition(sink))
        sink.on(ClassBinding.of(SessionController.OutputState.DoubleValue::class.java), NumberTransition(sink))
        sink.on(ClassBinding.of(SessionController.OutputState.Neutral::class.java), StateTransitionLambda(sink))
        sink.on(ClassBinding.of(SessionController.OutputState.OutputEventA::class.java), AbortTransition(sink))
        sink.on(ClassBinding.of(SessionController.OutputState.OutputEventB::class.java), ErrorTransition(sink))
        // The server's session parameters (the client_start's ack) reach the session: its flows get
        // them, the codec they name and the ready flag; the session stays Created for the verdict.
        sink.register(ClassBinding.of(SessionController.OutputState.OutputEventC::class.java)) {
            from: SessionController.InputState.Created, _: SessionController.OutputState.OutputEventC ->
            sink.transitionWith(from, SessionController.TransitionData.LongAction)
        }
        // ObjectValue has no handler class: a created session goes straight to Done, with the
        // event's handle passed on as ResumeByToken data.
        sink.register(ClassBinding.of(SessionController.OutputState.ObjectValue::class.java)) {
            from: SessionController.InputState.Created, to: SessionController.OutputState.ObjectValue ->
            sink.buildTransition(from, to)
        }
    }

    private fun Sink<SessionController.InputState.Created>.buildTransition(
        from: SessionController.InputState.Created,
        to: SessionController.OutputState.ObjectValue
    ) = transitionTo(
        from,
        SessionController.InputState.Done,
        SessionController.TransitionData.ResumeByToken(to.handle)
    )
}
