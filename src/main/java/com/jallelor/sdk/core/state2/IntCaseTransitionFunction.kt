/*
 * Builds the transition taken when OutputEventA reaches the Idle state. Either entry point ends in
 * the shared sink's transition method. The data it passes is an AbortCanceled wrapping the event's
 * canceler, so the next state receives the canceler through the transition data.
 */
package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state2.SessionController.InputState
import com.jallelor.sdk.core.state2.SessionController.InputState.Idle
import com.jallelor.sdk.core.state2.SessionController.InputState.InputEventA
import com.jallelor.sdk.core.state2.SessionController.OutputState.OutputEventA
import com.jallelor.sdk.core.state2.SessionController.TransitionData
import com.jallelor.sdk.core.state2.SessionController.TransitionData.AbortCanceled
import com.tinder.StateMachine.Graph.State.TransitionTo

/**
 * Handles OutputEventA while Idle, and the target state is always InputEventA.
 */
internal class IntCaseTransitionFunction(private val sink: Sink<InputState.Idle>) : (SessionController.InputState.Idle, OutputEventA) -> TransitionTo<InputState, TransitionData> {
    /**
     * The canceler is the only part of the OutputEventA that is read, and the Idle input is
     * forwarded to the sink untouched.
     */
    fun intTransition(input: InputState.Idle, output: OutputEventA): TransitionTo<InputState, TransitionData> =
        sink.transition(input, InputEventA, AbortCanceled(output.canceler))

    /**
     * Lets an instance be passed wherever the (Idle, OutputEventA) function type is expected; the
     * call goes to intTransition unchanged.
     */
    override fun invoke(p1: SessionController.InputState.Idle, p2: SessionController.OutputState.OutputEventA): TransitionTo<InputState, TransitionData> {
        return intTransition(p1, p2)
    }
}
