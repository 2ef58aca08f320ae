/*
 * Supplies a state-machine transition, written as a two-argument function, for an OutputEventC
 * that arrives while the machine is Idle. invoke forwards both arguments to caseTransition.
 * caseTransition hands the current Idle state, the target and the transition data to the sink
 * given to the constructor, and returns whatever TransitionTo the sink's transition method builds.
 */
package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state2.SessionController.InputState
import com.jallelor.sdk.core.state2.SessionController.InputState.Idle
import com.jallelor.sdk.core.state2.SessionController.InputState.InputEventA
import com.jallelor.sdk.core.state2.SessionController.OutputState.OutputEventC
import com.jallelor.sdk.core.state2.SessionController.TransitionData
import com.jallelor.sdk.core.state2.SessionController.TransitionData.ResumeByValue
import com.tinder.StateMachine.Graph.State.TransitionTo

/**
 * Handles OutputEventC while Idle, and the target state is always InputEventA.
 */
internal class CaseTransitionFunction(private val sink: Sink<InputState.Idle>) : (SessionController.InputState.Idle, OutputEventC) -> TransitionTo<InputState, TransitionData> {
    /**
     * The session's camera is carried in ResumeByValue as the transition data.
     */
    fun caseTransition(input: InputState.Idle, output: OutputEventC): TransitionTo<InputState, TransitionData> =
        sink.transition(input, InputEventA, ResumeByValue(output.session.camera))

    /**
     * The parameters keep the function type's p1 and p2 names. Calling the instance as a function
     * and calling caseTransition directly give the same result.
     */
    override fun invoke(p1: SessionController.InputState.Idle, p2: SessionController.OutputState.OutputEventC): TransitionTo<InputState, TransitionData> {
        return caseTransition(p1, p2)
    }

}
