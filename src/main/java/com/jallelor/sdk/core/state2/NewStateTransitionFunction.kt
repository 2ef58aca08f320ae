/*
 * Supplies the transition taken when OutputEventD arrives in the InputEventC state: it moves the
 * machine to Reset with ThisAction as transition data. TransitionRegistrar binds it under the
 * OutputEventD class key.
 */
package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state2.SessionController.InputState
import com.jallelor.sdk.core.state2.SessionController.InputState.Reset
import com.jallelor.sdk.core.state2.SessionController.OutputState.OutputEventD
import com.jallelor.sdk.core.state2.SessionController.TransitionData
import com.jallelor.sdk.core.state2.SessionController.TransitionData.ThisAction
import com.tinder.StateMachine.Graph.State.TransitionTo

internal class NewStateTransitionFunction(private val sink: Sink<InputState.InputEventC>) :
    (SessionController.InputState.InputEventC, SessionController.OutputState.OutputEventD) -> TransitionTo<InputState, TransitionData> {

    /**
     * The OutputEventD argument is never read. The result depends only on the given InputEventC
     * and on the fixed Reset target and ThisAction data.
     */
    fun transitionTo(
        inputEventC: InputState.InputEventC,
        output: OutputEventD
    ): TransitionTo<InputState, TransitionData> = sink.transition(inputEventC, Reset, ThisAction)

    override fun invoke(
        p1: SessionController.InputState.InputEventC,
        p2: SessionController.OutputState.OutputEventD
    ): TransitionTo<InputState, TransitionData> {
        // Forwards to transitionTo, so the class can serve as a plain function value.
        return transitionTo(p1, p2)
    }
}
