/*
 * Sets up reactions for the Started state. Invoking an instance, or calling attach, hands the sink
 * to registerBindings. That method calls on three times, pairing a ClassBinding keyed on Tick,
 * OutputEventA or OutputEventB with a handler built around the same sink.
 */
package com.jallelor.sdk.core.state2


class BindingRegistrar : (Sink<SessionController.InputState.Started>) -> Unit {
    override fun invoke(sink: Sink<SessionController.InputState.Started>) {
        attach(machine = sink)
    }

    fun attach(machine: Sink<SessionController.InputState.Started>) {
        registerBindings(machine)
    }

    private fun registerBindings(machine: Sink<SessionController.InputState.Started>) {
        machine.on(
            ClassBinding(
                SessionController.OutputState.Tick::class.java,
                null
            ), GraphWiringLambda3Byte(machine)
        )
        machine.on(
            ClassBinding(
                SessionController.OutputState.OutputEventA::class.java,
                null
            ), IntTransitionHandler(machine)
        )
        machine.on(
            ClassBinding(
                SessionController.OutputState.OutputEventB::class.java,
                null
            ), GraphWiringLambda3Pair(machine)
        )
    }

    companion object {
        /**
         * The class has no fields, so one shared instance can serve any number of sinks.
         */
        val instance = BindingRegistrar()
    }
}
