/*
 * Builds the state machine transition taken when OutputEventA arrives in InputEventC. The
 * transition moves to InputEventB and carries the event's canceler as AbortAction data.
 */
package com.jallelor.sdk.core.state2

import com.tinder.StateMachine.Graph

internal class InputEventTransitionHandler(
    private val registry: Sink<SessionController.InputState.InputEventC>
) : (SessionController.InputState.InputEventC, SessionController.OutputState.OutputEventA) -> Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {

    override fun invoke(
        input: SessionController.InputState.InputEventC,
        output: SessionController.OutputState.OutputEventA
    ): Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
        // A new transition is built on every call; the handler keeps nothing but the registry it
        // was given.
        return registry.transition(
            input,
            SessionController.InputState.InputEventB,
            SessionController.TransitionData.AbortAction(output.canceler)
        )
    }
}
