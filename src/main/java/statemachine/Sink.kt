package statemachine

import com.tinder.StateMachine

/**
 * Stands for one state's definition in tinder's graph builder (StateMachine.GraphBuilder.
 * StateDefinitionBuilder) as the graph code calls it: a handler per event class, and the
 * transitions the handlers return.
 */
class Sink(private val builder: StateMachine.GraphBuilder<Any, Any, Any>.StateDefinitionBuilder<Any>) {

    /** On an event of the binding's class, the handler gets the current state and the event. */
    @Suppress("UNCHECKED_CAST")
    fun <S, E : Any> register(binding: ClassBinding<E>, handler: (S, E) -> StateMachine.Graph.State.TransitionTo<*, *>) {
        val create: Any.(E) -> StateMachine.Graph.State.TransitionTo<Any, Any> =
            { event -> handler(this as S, event) as StateMachine.Graph.State.TransitionTo<Any, Any> }
        builder.on<E>(binding.matcher(), create)
    }

    /** Moves from [from] to [to], with [sideEffect] handed to the transition listeners. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any, F : Any> transition(from: Any, to: T, sideEffect: F?): StateMachine.Graph.State.TransitionTo<T, F> =
        with(builder) { from.transitionTo(to, sideEffect) } as StateMachine.Graph.State.TransitionTo<T, F>

    /** Stays in [state], with [sideEffect] handed to the transition listeners. */
    fun <T : Any, F : Any> transitionTo(state: T, sideEffect: F?): StateMachine.Graph.State.TransitionTo<T, F> =
        stay(state, sideEffect)

    /** Stays in [state]; a null side effect reaches no handler. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any, F : Any> stay(state: T, sideEffect: F?): StateMachine.Graph.State.TransitionTo<T, F> =
        with(builder) { state.dontTransition(sideEffect) } as StateMachine.Graph.State.TransitionTo<T, F>

    companion object {
        /** Defines the state of class [stateClass] in [graph] through a registrar of its handlers. */
        @JvmStatic
        fun state(graph: StateMachine.GraphBuilder<Any, Any, Any>, stateClass: Class<*>, registrar: (Sink) -> Unit) {
            @Suppress("UNCHECKED_CAST")
            graph.state<Any>(stateMatcher = ClassBinding(stateClass as Class<Any>, null).matcher(), init = { registrar(Sink(this)) })
        }
    }
}
