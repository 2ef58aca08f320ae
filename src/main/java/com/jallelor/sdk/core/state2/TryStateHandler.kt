package com.jallelor.sdk.core.state2

import com.tinder.StateMachine.Graph

/** Moves a paused session to [SessionController.InputState.Created]. */
internal class TryStateHandler(
    private val sink: Sink<SessionController.InputState.Paused>
) : (SessionController.InputState.Paused, SessionController.OutputState.Failure) ->
Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
    /**
     * No field of the Failure event is read, so every such event leads to Created with
     * CaseAction data.
     */
    override fun invoke(
        from: SessionController.InputState.Paused,
        to: SessionController.OutputState.Failure
    ): Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> =
        sink.transitionTo(
            from,
            SessionController.InputState.Created,
            SessionController.TransitionData.CaseAction
        )
}
