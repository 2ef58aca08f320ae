package com.jallelor.sdk.core.state2

import com.tinder.StateMachine.Graph

/** Moves a paused session to [SessionController.InputState.Created]. */
internal class TryStateHandler(
    private val sink: Sink<SessionController.InputState.Paused>
) : (SessionController.InputState.Paused, SessionController.OutputState.UnitValue) ->
Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
    /**
     * The socket is open (the streamer's Ready): the session is connected and CaseAction sends
     * client_start.
     */
    override fun invoke(
        from: SessionController.InputState.Paused,
        to: SessionController.OutputState.UnitValue
    ): Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> =
        sink.transitionTo(
            from,
            SessionController.InputState.Created,
            SessionController.TransitionData.CaseAction
        )
}
