/*
 * Reacts to OutputEventA in the Started state. invoke delegates to createTransition, which asks
 * the sink to move from the passed state to InputEventB with Canceled data.
 */
package com.jallelor.sdk.core.state2

import com.tinder.StateMachine

class IntTransitionHandler(private val machine: Sink<SessionController.InputState.Started>) : (SessionController.InputState.Started, SessionController.OutputState.OutputEventA) -> StateMachine.Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
    override fun invoke(state: SessionController.InputState.Started, event: SessionController.OutputState.OutputEventA): StateMachine.Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
        return createTransition(state, event)
    }

    private fun createTransition(
        state: SessionController.InputState.Started,
        event: SessionController.OutputState.OutputEventA
    ): StateMachine.Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
        return machine.transitionTo(
            state,
            SessionController.InputState.InputEventB,
            SessionController.TransitionData.Canceled(event.canceler)
        )
    }
}
