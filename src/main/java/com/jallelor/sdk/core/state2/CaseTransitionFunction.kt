package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state2.SessionController.InputState
import com.jallelor.sdk.core.state2.SessionController.InputState.Aborted
import com.jallelor.sdk.core.state2.SessionController.OutputState.OutputEventC
import com.jallelor.sdk.core.state2.SessionController.TransitionData
import com.jallelor.sdk.core.state2.SessionController.TransitionData.ResumeByValue
import com.tinder.StateMachine.Graph.State.TransitionTo
import w8.c_2

/**
 * Handles OutputEventC while in InputEventA, and the target state is always Aborted.
 */
internal class CaseTransitionFunction(private val sink: c_2) : (SessionController.InputState.InputEventA, OutputEventC) -> TransitionTo<InputState, TransitionData> {
    /**
     * The event's handle is carried in ResumeByValue as the transition data.
     */
    fun caseTransition(input: InputState.InputEventA, output: OutputEventC): TransitionTo<InputState, TransitionData> =
        c_2.c(input, Aborted, ResumeByValue(output.handle))

    override fun invoke(p1: SessionController.InputState.InputEventA, p2: SessionController.OutputState.OutputEventC): TransitionTo<InputState, TransitionData> {
        return caseTransition(p1, p2)
    }

}
