/*
 * Builds the transition taken when OutputEventA arrives in InputEventA. The transition moves to
 * InputEventB with Canceled data.
 */
package com.jallelor.sdk.core.state2

import com.tinder.StateMachine.Graph

internal class StateTransitionHandler(
    private val registry: Sink<SessionController.InputState.InputEventA>
) : (SessionController.InputState.InputEventA, SessionController.OutputState.OutputEventA) -> Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {

    override fun invoke(
        input: SessionController.InputState.InputEventA,
        output: SessionController.OutputState.OutputEventA
    ): Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> =
        registry.transition(
            input,
            SessionController.InputState.InputEventB,
            SessionController.TransitionData.Canceled(output.canceler)
        )
}
