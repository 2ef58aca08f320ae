package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state2.SessionController.OutputState.OutputEventA
import com.jallelor.sdk.core.state2.SessionController.OutputState.OutputEventB
import com.jallelor.sdk.core.state2.SessionController.OutputState.OutputEventD
import w8.c_2
import w8.g_2

/**
 * Usable anywhere a (c_2) -> Unit is expected; invoking it does the same as calling registerGraph.
 */
internal class TransitionRegistrar : (c_2) -> Unit {

    companion object {

        @JvmField
        val instance = TransitionRegistrar()
    }

    override fun invoke(sink: c_2) = registerGraph(sink)

    fun registerGraph(sink: c_2) = sink.registerTransitions()

    // Binds one transition function to each handled event class.
    @Suppress("NAME_SHADOWING")
    private fun c_2.registerTransitions() {
        // Every transition function receives this same c_2, and each g_2 key pairs an event class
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
            OutputEventATransitionFunction(this)
        )
        b(
            g_2(
                OutputEventB::class.java,
                null
            ),
            OutputEventBTransitionFunction(this)
        )

    }
}
