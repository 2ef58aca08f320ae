package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state2.SessionController.OutputState.OutputEventA
import com.jallelor.sdk.core.state2.SessionController.OutputState.OutputEventB
import com.jallelor.sdk.core.state2.SessionController.OutputState.OutputEventD
import com.jallelor.sdk.core.state2.SessionController.InputState.InputEventC
import com.jallelor.sdk.core.state2.ClassBinding as g_2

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
        // Every transition function receives this same sink, and each g_2 key pairs an event class
        // with null.
        b(
            g_2(
                OutputEventD::class.java,
                null
            ),
            NewStateTransitionFunction(this)
        )
        b(
            g_2(
                OutputEventA::class.java,
                null
            ),
            InputEventTransitionHandler(this)
        )
        b(
            g_2(
                OutputEventB::class.java,
                null
            ),
            OutputEventTransitionHandler(this)
        )

    }
}
