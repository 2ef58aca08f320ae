/*
 * Maps a NewFrameEvent received in the Idle state to a transition built by the sink, which keeps
 * that same Idle state and carries a CannyStep for the event's frame.
 */
package com.jallelor.sdk.core.flow3

import com.tinder.StateMachine
import statemachine.Sink

class IntTransitionLambda(val sink: Sink): (Session.GpaState.Idle, Session.Action.NewFrameEvent) -> StateMachine.Graph.State.TransitionTo<Session.GpaState, Session.FrameStep> {
    /**
     * Only event.frame reaches the step, so the step never sees the event object itself.
     */
    fun intTransition(idle: Session.GpaState.Idle, event: Session.Action.NewFrameEvent) = sink.transitionTo(
        idle,
        Session.FrameStep.CannyStep(event.frame)
    )

    override fun invoke(p1: Session.GpaState.Idle, p2: Session.Action.NewFrameEvent): StateMachine.Graph.State.TransitionTo<Session.GpaState, Session.FrameStep> {
        return intTransition(p1, p2)
    }
}
