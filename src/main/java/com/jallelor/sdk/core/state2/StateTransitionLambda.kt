package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state2.SessionController.InputState
import com.jallelor.sdk.core.state2.SessionController.OutputState
import com.jallelor.sdk.core.state2.SessionController.TransitionData
import com.tinder.StateMachine.Graph
import w8.c_2

/**
 * On a neutral output event in the start state, moves to the cancelled state
 * with a user cancel as side effect.
 */
internal class StateTransitionLambda(
    private val transitionGraph: c_2
) : (InputState.InputStart, OutputState.Neutral) -> Graph.State.TransitionTo<InputState, TransitionData> {

    /**
     * Function-type entry point; it gives the same transition as calling transitionTo directly.
     */
    override fun invoke(p1: InputState.InputStart, p2: OutputState.Neutral): Graph.State.TransitionTo<InputState, TransitionData> {
        return transitionTo(p1, p2)
    }

    fun transitionTo(
        inputState: InputState.InputStart,
        outputState: OutputState.Neutral
    ): Graph.State.TransitionTo<InputState, TransitionData> {
        // The neutral event is never inspected: any one in the start state leads to Cancelled with
        // a USER cancel.
        return c_2.c(inputState, InputState.Cancelled, TransitionData.Cancel(Canceler.USER))
    }
}
