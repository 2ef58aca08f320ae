/*
 * Answers a CannyUiState action received in the Idle state by staying in Idle and emitting a
 * SendView frame step. Both invoke and createRouteTransition delegate to buildRouteTransition,
 * which asks the Sink it was built with for the resulting TransitionTo.
 */
package com.jallelor.sdk.core.flow3

import com.tinder.StateMachine.Graph.State.TransitionTo
import statemachine.Sink

internal class RouteTransitionHandler(
    private val registry: Sink,
) : (Session.GpaState.Idle, Session.Action.CannyUiState) -> TransitionTo<Session.GpaState, Session.FrameStep> {

    override fun invoke(fromState: Session.GpaState.Idle, action: Session.Action.CannyUiState): TransitionTo<Session.GpaState, Session.FrameStep> {
        return createRouteTransition(fromState, action)
    }

    fun createRouteTransition(
        fromState: Session.GpaState.Idle,
        action: Session.Action.CannyUiState,
    ): TransitionTo<Session.GpaState, Session.FrameStep> {
        return buildRouteTransition(fromState, action)
    }

    private fun buildRouteTransition(
        fromState: Session.GpaState.Idle,
        action: Session.Action.CannyUiState,
    ): TransitionTo<Session.GpaState, Session.FrameStep> {
        // Built from this action's view state, so each CannyUiState yields its own SendView.
        val frameStep = Session.FrameStep.SendView(action.getViewState())
        return registry.stay(fromState, frameStep)
    }
}
