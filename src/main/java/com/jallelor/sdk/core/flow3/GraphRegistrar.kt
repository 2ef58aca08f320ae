/*
 * Binds three handlers to a Sink, each keyed by a ClassBinding of one Session.Action class;
 * calling the object as a function and calling register run the same registrations.
 */
package com.jallelor.sdk.core.flow3

import statemachine.ClassBinding
import statemachine.Sink

internal class GraphRegistrar(private val owner: Session) : (Sink) -> Unit {

    override fun invoke(registry: Sink) {
        register(registry)
    }

    fun register(registry: Sink) {
        registerHandlers(registry)
    }

    private fun registerHandlers(registry: Sink) {
        registry.register(
            ClassBinding(Session.Action.CannyUiState::class.java, null),
            RouteTransitionHandler(registry),
        )

        registry.register(
            ClassBinding(Session.Action.NewFrameEvent::class.java, null),
            IntTransitionLambda(registry),
        )

        // Only this handler takes the owning Session, whose handles it reads when deciding.
        registry.register(
            ClassBinding(Session.Action.Idle::class.java, null),
            TransitionHandler(owner, registry),
        )
    }
}
