/*
 * Wires the Paused state into a sink by binding each incoming output event class to a handler that
 * picks the next state, so the sink can dispatch events arriving while Paused.
 */
package com.jallelor.sdk.core.state2


internal object GraphWiringLambda : Function1<Sink<SessionController.InputState.Paused>, Unit> {

    // Registers one transition handler per output event type.
    override fun invoke(sink: Sink<SessionController.InputState.Paused>) {
        // UnitValue and OutputEventB are passed to separate handler classes built on the same
        // sink, while OutputEventA is handled inline below.
        sink.register(ClassBinding(SessionController.OutputState.UnitValue::class.java, null), TryStateHandler(sink))
        // An OutputEventA moves Paused straight to Completed and carries the event's canceler in
        // Canceled transition data.
        sink.register(
            ClassBinding(
                SessionController.OutputState.OutputEventA::class.java,
                null
            ),
            { s: SessionController.InputState.Paused, o: SessionController.OutputState.OutputEventA ->
                sink.transition(s, SessionController.InputState.Completed, SessionController.TransitionData.Canceled(o.canceler))
            }
        )
        sink.register(ClassBinding(SessionController.OutputState.OutputEventB::class.java, null), CharStateHandler(sink))
    }
}
