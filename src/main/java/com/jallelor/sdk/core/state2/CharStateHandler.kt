/*
 * Provides a function object with the signature of a Paused-state handler for OutputEventB events;
 * it returns whatever transition the held sink builds.
 */
package com.jallelor.sdk.core.state2

import com.tinder.StateMachine.Graph

/** Moves a paused session to [SessionController.InputState.Done], reporting the event's error. */
internal class CharStateHandler(
    private val sink: Sink<SessionController.InputState.Paused>
) : (SessionController.InputState.Paused, SessionController.OutputState.OutputEventB) ->
Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
    /**
     * Despite its name, to is the triggering event rather than a target; the target is always
     * Done, and the event's exception travels in TransitionData.Errored.
     */
    override fun invoke(
        from: SessionController.InputState.Paused,
        to: SessionController.OutputState.OutputEventB
    ): Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> =
        sink.transitionTo(
            from,
            SessionController.InputState.Done,
            SessionController.TransitionData.Errored(to.exception)
        )
}
