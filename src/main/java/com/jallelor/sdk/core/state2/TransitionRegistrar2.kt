package com.jallelor.sdk.core.state2


internal object TransitionRegistrar2 : (Sink<SessionController.InputState.Idle>) -> Unit {

    // Registers the event handlers of the idle state.
    override fun invoke(machine: Sink<SessionController.InputState.Idle>) {
        // The OutputEventC and OutputEventA handlers are given the machine itself, unlike the inline
        // lambdas.
        machine.b(ClassBinding(SessionController.OutputState.OutputEventC::class.java, null), CaseTransitionFunction(machine))
        // UnitValue carries nothing used here, so idle is always paired with ResumeEmpty.
        machine.b(ClassBinding(SessionController.OutputState.UnitValue::class.java, null)) { idle: SessionController.InputState.Idle, _: SessionController.OutputState.UnitValue ->
            machine.transitionWith(idle, SessionController.TransitionData.ResumeEmpty)
        }
        machine.b(ClassBinding(SessionController.OutputState.OutputEventA::class.java, null), IntCaseTransitionFunction(machine))
        // Unlike the other handlers, this one also passes InputState.InputEventB and keeps the
        // failure's exception inside AbortFailed.
        machine.b(ClassBinding(SessionController.OutputState.OutputEventB::class.java, null)) { event: SessionController.InputState.Idle, failure: SessionController.OutputState.OutputEventB ->
            machine.transition(event, SessionController.InputState.InputEventB, SessionController.TransitionData.AbortFailed(failure.exception))
        }
        machine.b(ClassBinding(SessionController.OutputState.DoubleValue::class.java, null)) { idle: SessionController.InputState.Idle, res: SessionController.OutputState.DoubleValue ->
            machine.transitionWith(idle, SessionController.TransitionData.NumberResult(res.value))
        }
    }
}
