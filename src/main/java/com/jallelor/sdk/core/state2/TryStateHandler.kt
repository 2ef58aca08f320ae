package com.jallelor.sdk.core.state2

import com.tinder.StateMachine.Graph
import statemachine.Sink

/** Moves a paused session to [SessionController.InputState.Interrupted]. */
internal class TryStateHandler(
    private val sink: Sink
) : (SessionController.InputState.Paused, SessionController.OutputState.Failure2) ->
Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
    /**
     * No field of the Failure2 event is read, so every such event leads to Interrupted with
     * CaseAction data.
     */
    override fun invoke(
        from: SessionController.InputState.Paused,
        to: SessionController.OutputState.Failure2
    ): Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> =
        sink.transitionTo(
            from,
            SessionController.InputState.Interrupted,
            SessionController.TransitionData.CaseAction
        )
}
