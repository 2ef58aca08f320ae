package com.jallelor.sdk.core.state2

import w8.ClassBinding
import w8.Sink

class BindingRegistrar : (Sink) -> Unit {
    override fun invoke(sink: Sink) {
        attach(machine = sink)
    }

    fun attach(machine: Sink) {
        registerBindings(machine)
    }

    /**
     * Each binding matches an event class with a null second ClassBinding argument. The three
     * bindings cover Tick, OutputEventA and OutputEventB.
     */
    private fun registerBindings(machine: Sink) {
        machine.on(
            ClassBinding(
                SessionController.OutputState.Tick::class.java,
                null
            ), GraphLambda(machine)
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
            ), OutputEventBTransitionHandler(machine)
        )
    }

    companion object {
        /**
         * Shared registrar that keeps no state. Each call registers the bindings again on the sink
         * it is given.
         */
        val instance = BindingRegistrar()
    }
}
