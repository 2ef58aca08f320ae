/*
 * Reacts to OutputEventC while in InputEventA. invoke delegates to buildLongTransition, which asks
 * the sink for a move from the current state to InputEventC.
 */
package com.jallelor.sdk.core.state2

import com.tinder.StateMachine

class LongTransitionHandler(private val machine: Sink<SessionController.InputState.InputEventA>) : (SessionController.InputState.InputEventA, SessionController.OutputState.OutputEventC) -> StateMachine.Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
    override fun invoke(
        inputEvent: SessionController.InputState.InputEventA,
        outputEvent: SessionController.OutputState.OutputEventC
    ): StateMachine.Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
        return buildLongTransition(inputEvent, outputEvent)
    }

    private fun buildLongTransition(
        inputEvent: SessionController.InputState.InputEventA,
        outputEvent: SessionController.OutputState.OutputEventC
    ): StateMachine.Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
        return machine.transitionTo(
            inputEvent,
            SessionController.InputState.InputEventC,
            SessionController.TransitionData.LongAction
        )
    }
}
