package com.jallelor.sdk.core.state2

import w8.ClassBinding
import w8.Sink

internal object TransitionRegistrar2 : (Sink) -> Unit {

    // Registers the event handlers of the idle state.
    override fun invoke(machine: Sink) {
        // The Started and Updated handlers are given the machine itself, unlike the inline
        // lambdas.
        machine.b(ClassBinding(SessionController.OutputState.Started::class.java, null), CaseTransitionFunction2(machine))
        // Resumed carries nothing used here, so idle is always paired with ResumeEmpty.
        machine.b(ClassBinding(SessionController.OutputState.Resumed::class.java, null)) { idle: SessionController.InputState.Idle, _: SessionController.OutputState.Resumed ->
            Sink.a(idle, SessionController.TransitionData.ResumeEmpty)
        }
        machine.b(ClassBinding(SessionController.OutputState.Updated::class.java, null), IntCaseTransitionFunction(machine))
        // Unlike the other handlers, this one also passes InputState.InputEventB and keeps the
        // failure's exception inside AbortFailed.
        machine.b(ClassBinding(SessionController.OutputState.OutputEventB::class.java, null)) { event: SessionController.InputState.Idle, failure: SessionController.OutputState.OutputEventB ->
            Sink.c(event, SessionController.InputState.InputEventB, SessionController.TransitionData.AbortFailed(failure.exception))
        }
        machine.b(ClassBinding(SessionController.OutputState.DoubleValue::class.java, null)) { idle: SessionController.InputState.Idle, res: SessionController.OutputState.DoubleValue ->
            Sink.a(idle, SessionController.TransitionData.NumberResult(res.value))
        }
    }
}
