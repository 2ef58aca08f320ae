package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state2.SessionController.InputState
import com.jallelor.sdk.core.state2.SessionController.OutputState
import com.jallelor.sdk.core.state2.SessionController.TransitionData
import com.tinder.StateMachine

/**
 * The session graph's builder for the state S: the registrars add S's transitions to it.
 */
typealias Sink<S> = StateMachine.GraphBuilder<InputState, OutputState, TransitionData>.StateDefinitionBuilder<S>

/** The session's state machine: states, events and the side effects a transition carries. */
typealias SessionMachine = StateMachine<InputState, OutputState, TransitionData>

/** A transition of the session graph: the next state and its side effect. */
typealias SessionTransition = StateMachine.Graph.State.TransitionTo<InputState, TransitionData>

/**
 * Matches a state or an event by its class (the second argument is unused).
 */
object ClassBinding {
    operator fun <T : Any, R : T> invoke(type: Class<R>, unused: Any?): StateMachine.Matcher<T, R> =
        StateMachine.Matcher.any(type)

    fun <T : Any, R : T> of(type: Class<R>): StateMachine.Matcher<T, R> = StateMachine.Matcher.any(type)
}

/** Adds the transition that [handler] builds for the events [matcher] accepts. */
fun <S : InputState, E : OutputState> Sink<S>.register(
    matcher: StateMachine.Matcher<OutputState, E>,
    handler: (S, E) -> SessionTransition
) = on(matcher, handler)

/** Same as [register]. */
fun <S : InputState, E : OutputState> Sink<S>.b(
    matcher: StateMachine.Matcher<OutputState, E>,
    handler: (S, E) -> SessionTransition
) = on(matcher, handler)

/** Moves from [fromState] to [event] (the next state) with [sideEffect]. */
fun <S : InputState> Sink<S>.transitionTo(fromState: S, event: InputState, sideEffect: TransitionData?): SessionTransition =
    fromState.transitionTo(event, sideEffect)

/** Same as [transitionTo]. */
fun <S : InputState> Sink<S>.transition(fromState: S, event: InputState, sideEffect: TransitionData?): SessionTransition =
    fromState.transitionTo(event, sideEffect)

/** Stays in [fromState] with [sideEffect]. */
fun <S : InputState> Sink<S>.transitionWith(fromState: S, sideEffect: TransitionData?): SessionTransition =
    fromState.dontTransition(sideEffect)
