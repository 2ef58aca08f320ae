/*
 * Builds the transition taken when OutputEventB arrives in InputEventC. The transition moves to
 * InputEventB and carries the event's exception as ErrorResult data.
 */
package com.jallelor.sdk.core.state2

import com.tinder.StateMachine.Graph

internal class OutputEventTransitionHandler(
    private val registry: Sink<SessionController.InputState.InputEventC>
) : (SessionController.InputState.InputEventC, SessionController.OutputState.OutputEventB) -> Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {

    override fun invoke(
        input: SessionController.InputState.InputEventC,
        output: SessionController.OutputState.OutputEventB
    ): Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> =
        registry.transition(
            input,
            SessionController.InputState.InputEventB,
            SessionController.TransitionData.ErrorResult(output.exception)
        )
}
