package com.jallelor.sdk.core.state2

import com.tinder.StateMachine.Graph
import com.jallelor.sdk.core.state2.SessionController.InputState
import com.jallelor.sdk.core.state2.SessionController.OutputState
import com.jallelor.sdk.core.state2.SessionController.TransitionData

/**
 * On a neutral output event in the start state, moves to the cancelled state
 * with a user cancel as side effect.
 */
internal class StateTransitionLambda(
    private val transitionGraph: Sink<InputState.Created>
) : (InputState.Created, OutputState.Neutral) -> Graph.State.TransitionTo<InputState, TransitionData> {

    /**
     * Function-type entry point; it gives the same transition as calling transitionTo directly.
     */
    override fun invoke(p1: InputState.Created, p2: OutputState.Neutral): Graph.State.TransitionTo<InputState, TransitionData> {
        return transitionTo(p1, p2)
    }

    fun transitionTo(
        inputState: InputState.Created,
        outputState: OutputState.Neutral
    ): Graph.State.TransitionTo<InputState, TransitionData> {
        // The neutral event is never inspected: any one in the start state leads to Cancelled with
        // a USER cancel.
        return transitionGraph.transition(inputState, InputState.Cancelled, TransitionData.Canceled(Canceler.USER))
    }
}
