/*
 * Maps a Marker received in a Created input state to a transition into Idle with the NewAction
 * side effect. The Marker itself is never read, so every Marker gives the same transition.
 */
package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state2.SessionController.InputState
import com.jallelor.sdk.core.state2.SessionController.OutputState
import com.jallelor.sdk.core.state2.SessionController.TransitionData
import com.tinder.StateMachine.Graph
import kotlin.jvm.internal.Lambda

/**
 * Transition from a Created state on a Marker to Idle, with a NewAction side effect
 */
internal class IdleTransition(
    private val transitions: Sink<InputState.Created>
) : Lambda<Graph.State.TransitionTo<InputState, TransitionData>>(2),
    Function2<InputState.Created, OutputState.Marker, Graph.State.TransitionTo<InputState, TransitionData>> {
    /**
     * The result depends only on p1; p2 is accepted to fit the two-argument function type but is
     * not used.
     */
    override fun invoke(
        p1: InputState.Created,
        p2: OutputState.Marker
    ): Graph.State.TransitionTo<InputState, TransitionData> {
        return transitions.transitionTo(p1, InputState.Idle, TransitionData.NewAction)
    }
}
