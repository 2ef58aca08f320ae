/*
 * Lets a sink of InputEventA be set up by calling this object on it, which binds three output
 * event classes to their handlers. Each handler gets this same sink, so the transitions it builds
 * go back through it.
 */
package com.jallelor.sdk.core.state2


internal object HandlerRegistrar : (Sink<SessionController.InputState.InputEventA>) -> Unit {
    override fun invoke(sink: Sink<SessionController.InputState.InputEventA>) {
        sink.registerHandlers()
    }

    // Binds each event type to the handler that builds its transition.
    private fun Sink<SessionController.InputState.InputEventA>.registerHandlers() {
        // All three bindings pass null as the second ClassBinding argument and differ only in the
        // event class and the handler built for it.
        register(
            ClassBinding(SessionController.OutputState.OutputEventC::class.java, null),
            LongTransitionHandler(this)
        )
        register(
            ClassBinding(SessionController.OutputState.OutputEventA::class.java, null),
            StateTransitionHandler(this)
        )
        register(
            ClassBinding(SessionController.OutputState.OutputEventB::class.java, null),
            CharTransitionHandler(this)
        )
    }
}
