/*
 * Maps a FlashWithColor action received in the Active state to a transition built by the sink,
 * which keeps that same Active state and carries a FlashWithColor frame step.
 */
package com.jallelor.sdk.core.flow3

import com.tinder.StateMachine
import statemachine.Sink

class DoTransitionLambda(val sink: Sink): (Session.GpaState.Active, Session.Action.FlashWithColor) -> StateMachine.Graph.State.TransitionTo<Session.GpaState, Session.FrameStep> {
    /**
     * The frame step wraps the whole event, while the new-frame handlers pass on only its frame.
     */
    fun doTransition(active: Session.GpaState.Active, event: Session.Action.FlashWithColor) = sink.transitionTo(
        active,
        Session.FrameStep.FlashWithColor(event)
    )

    override fun invoke(p1: Session.GpaState.Active, p2: Session.Action.FlashWithColor): StateMachine.Graph.State.TransitionTo<Session.GpaState, Session.FrameStep> {
        return doTransition(p1, p2)
    }
}
