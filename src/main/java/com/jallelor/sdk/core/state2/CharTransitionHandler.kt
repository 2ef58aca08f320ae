/*
 * Reacts to OutputEventB while in InputEventA by asking the machine sink for a move to
 * InputEventB. invoke only delegates to buildCharTransition. That method passes the current state,
 * the target state and Errored data to transitionTo.
 */
package com.jallelor.sdk.core.state2

import com.tinder.StateMachine

class CharTransitionHandler(private val machine: Sink<SessionController.InputState.InputEventA>) : (SessionController.InputState.InputEventA, SessionController.OutputState.OutputEventB) -> StateMachine.Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
    override fun invoke(
        inputEvent: SessionController.InputState.InputEventA,
        outputEvent: SessionController.OutputState.OutputEventB
    ): StateMachine.Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
        return buildCharTransition(inputEvent, outputEvent)
    }

    private fun buildCharTransition(
        inputEvent: SessionController.InputState.InputEventA,
        outputEvent: SessionController.OutputState.OutputEventB
    ): StateMachine.Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
        return machine.transitionTo(
            inputEvent,
            SessionController.InputState.InputEventB,
            SessionController.TransitionData.Errored(exception = outputEvent.exception)
        )
    }
}
