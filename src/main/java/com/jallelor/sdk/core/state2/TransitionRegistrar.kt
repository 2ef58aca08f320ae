package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state2.SessionController.OutputState.OutputEventA
import com.jallelor.sdk.core.state2.SessionController.OutputState.OutputEventB
import com.jallelor.sdk.core.state2.SessionController.OutputState.OutputEventD
import com.jallelor.sdk.core.state2.SessionController.InputState.InputEventC

/**
 * Usable anywhere a (Sink<InputEventC>) -> Unit is expected; invoking it does the same as calling registerGraph.
 */
internal class TransitionRegistrar : (Sink<InputEventC>) -> Unit {

    companion object {

        @JvmField
        val instance = TransitionRegistrar()
    }

    override fun invoke(sink: Sink<InputEventC>) = registerGraph(sink)

    fun registerGraph(sink: Sink<InputEventC>) = sink.registerTransitions()

    // Binds one transition function to each handled event class.
    @Suppress("NAME_SHADOWING")
    private fun Sink<InputEventC>.registerTransitions() {
        // Every transition function receives this same sink, and each ClassBinding key pairs an event class
        // with null.
        b(
            ClassBinding(
                OutputEventD::class.java,
                null
            ),
            NewStateTransitionFunction(this)
        )
        b(
            ClassBinding(
                OutputEventA::class.java,
                null
            ),
            InputEventTransitionHandler(this)
        )
        b(
            ClassBinding(
                OutputEventB::class.java,
                null
            ),
            OutputEventTransitionHandler(this)
        )

    }
}
