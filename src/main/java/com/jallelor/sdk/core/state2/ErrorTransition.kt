/*
 * Maps an OutputEventB received in a Created input state to a transition into InputEventB whose
 * side effect is an ErrorResult wrapping the event's exception. The Sink passed in builds the
 * resulting TransitionTo.
 */
package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state2.SessionController.InputState
import com.jallelor.sdk.core.state2.SessionController.OutputState
import com.jallelor.sdk.core.state2.SessionController.TransitionData
import com.tinder.StateMachine.Graph
import kotlin.jvm.internal.Lambda

/**
 * Transition from a state with OutputEventB to an InputEventB
 */
internal class ErrorTransition(
    private val transitions: Sink<InputState.Created>
) : Lambda<Graph.State.TransitionTo<InputState, TransitionData>>(2),
    Function2<InputState.Created, OutputState.OutputEventB, Graph.State.TransitionTo<InputState, TransitionData>> {
    override fun invoke(
        p1: InputState.Created,
        p2: OutputState.OutputEventB
    ): Graph.State.TransitionTo<InputState, TransitionData> {
        // The arguments here are positional: source state, then target state, then side effect, in
        // the same order the abort transition names them.
        return transitions.transitionTo(p1, InputState.InputEventB, TransitionData.ErrorResult(p2.exception))
    }
}
