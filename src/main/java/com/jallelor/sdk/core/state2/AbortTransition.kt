/*
 * Builds the state-graph transition for a Created input state that receives an OutputEventA. The
 * transition goes to InputEventB and carries the event's canceler in an AbortAction side effect,
 * with the shared Sink producing the result.
 */
package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state2.SessionController.InputState
import com.jallelor.sdk.core.state2.SessionController.OutputState
import com.jallelor.sdk.core.state2.SessionController.TransitionData
import com.tinder.StateMachine.Graph
import kotlin.jvm.internal.Lambda

/**
 * Transition from a Created state on an OutputEventA to an InputEventB, with an AbortAction side effect
 */
internal class AbortTransition(
    private val transitions: Sink<InputState.Created>
) : Lambda<Graph.State.TransitionTo<InputState, TransitionData>>(2),
    Function2<InputState.Created, OutputState.OutputEventA, Graph.State.TransitionTo<InputState, TransitionData>> {
    /**
     * This is called with the current Created state as p1 and the triggering event as p2, which
     * matches the arity of 2 given to Lambda.
     */
    override fun invoke(
        p1: InputState.Created,
        p2: OutputState.OutputEventA
    ): Graph.State.TransitionTo<InputState, TransitionData> {
        return transitions.transitionTo(
            fromState = p1,
            event = InputState.InputEventB,
            sideEffect = TransitionData.AbortAction(p2.canceler)
        )
    }
}
