/*
 * Maps a NewFrameEvent received in the Active state to a transition built by the sink, which keeps
 * that Active state and carries a FlashingStep; HandlerRegistrar registers it for NewFrameEvent.
 */
package com.jallelor.sdk.core.flow3

import com.tinder.StateMachine
import statemachine.Sink

class NewTransitionLambda(val sink: Sink): (Session.GpaState.Active, Session.Action.NewFrameEvent) -> StateMachine.Graph.State.TransitionTo<Session.GpaState, Session.FrameStep> {
    fun newTransition(active: Session.GpaState.Active, event: Session.Action.NewFrameEvent) = sink.transitionTo(
        active,
        Session.FrameStep.FlashingStep(event.frame)
    )

    /**
     * invoke only forwards its arguments, so the registered function value and a direct
     * newTransition call give the same transition.
     */
    override fun invoke(p1: Session.GpaState.Active, p2: Session.Action.NewFrameEvent): StateMachine.Graph.State.TransitionTo<Session.GpaState, Session.FrameStep> {
        return newTransition(p1, p2)
    }
}
