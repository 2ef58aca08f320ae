package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state2.SessionController.InputState
import com.jallelor.sdk.core.state2.SessionController.InputState.Aborted
import com.jallelor.sdk.core.state2.SessionController.OutputState.OutputEventA
import com.jallelor.sdk.core.state2.SessionController.TransitionData
import com.jallelor.sdk.core.state2.SessionController.TransitionData.AbortCanceled
import com.tinder.StateMachine.Graph.State.TransitionTo
import w8.c_2

/**
 * Handles OutputEventA while in InputEventA, and the target state is always Aborted.
 */
internal class IntCaseTransitionFunction(private val sink: c_2) : (SessionController.InputState.InputEventA, OutputEventA) -> TransitionTo<InputState, TransitionData> {
    /**
     * The event's canceler is carried in AbortCanceled as the transition data, rather than any
     * handle.
     */
    fun intTransition(input: InputState.InputEventA, output: OutputEventA): TransitionTo<InputState, TransitionData> =
        c_2.c(input, Aborted, AbortCanceled(output.canceler))

    override fun invoke(p1: SessionController.InputState.InputEventA, p2: SessionController.OutputState.OutputEventA): TransitionTo<InputState, TransitionData> {
        return intTransition(p1, p2)
    }
}
