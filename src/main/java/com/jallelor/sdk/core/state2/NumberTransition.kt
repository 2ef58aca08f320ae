/*
 * Maps a DoubleValue received in a Created input state to a transition that carries the event's
 * value in a NumberResult side effect. It builds this through the Sink's transitionWith rather
 * than transitionTo.
 */
package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state2.SessionController.InputState
import com.jallelor.sdk.core.state2.SessionController.OutputState
import com.jallelor.sdk.core.state2.SessionController.TransitionData
import com.tinder.StateMachine.Graph
import kotlin.jvm.internal.Lambda

/**
 * Transition from a Created state on a DoubleValue, with a NumberResult side effect
 */
internal class NumberTransition(
    private val transitions: Sink<InputState.Created>
) : Lambda<Graph.State.TransitionTo<InputState, TransitionData>>(2),
    Function2<InputState.Created, OutputState.DoubleValue, Graph.State.TransitionTo<InputState, TransitionData>> {
    override fun invoke(
        p1: InputState.Created,
        p2: OutputState.DoubleValue
    ): Graph.State.TransitionTo<InputState, TransitionData> {
        // No target state is named here, unlike the other transitions; only the source state and
        // the side effect are passed, so a value of 2.5 gives the side effect NumberResult(2.5).
        return transitions.transitionWith(p1, TransitionData.NumberResult(p2.value))
    }
}
