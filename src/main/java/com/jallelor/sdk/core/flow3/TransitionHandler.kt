/*
 * Answers an Idle action received in the Idle state by consulting the owning Session: ConfigFlag
 * checks its implements handle, and its group handle is asked whether it is ready. Both invoke and
 * createTransition delegate to buildTransition, which asks the Sink for the resulting
 * TransitionTo.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.implements_.ConfigFlag
import com.tinder.StateMachine.Graph.State.TransitionTo
import statemachine.Sink

/**
 * Checker that determines if transition from Idle should continue to Active.
 */
internal class TransitionHandler(
    private val owner: Session,
    private val registry: Sink,
) : (Session.GpaState.Idle, Session.Action.Idle) -> TransitionTo<Session.GpaState, Session.FrameStep> {

    override fun invoke(fromState: Session.GpaState.Idle, action: Session.Action.Idle): TransitionTo<Session.GpaState, Session.FrameStep> {
        return createTransition(fromState, action)
    }

    fun createTransition(
        fromState: Session.GpaState.Idle,
        action: Session.Action.Idle,
    ): TransitionTo<Session.GpaState, Session.FrameStep> {
        return buildTransition(fromState, action)
    }

    private fun buildTransition(
        fromState: Session.GpaState.Idle,
        action: Session.Action.Idle,
    ): TransitionTo<Session.GpaState, Session.FrameStep> {
        // Either flag allows the move to Active; otherwise stay in Idle without a side effect
        val shouldTransition = ConfigFlag.check(owner.getImplementsHandle())
            || owner.getGroupHandle()?.isReady() == true

        // A null group handle gives false through the == true test, and the || skips the group
        // handle entirely when the ConfigFlag check passes.
        return if (shouldTransition) {
            registry.transition(fromState, Session.GpaState.Active, Session.FrameStep.Idle)
        } else {
            registry.stay(fromState, null)
        }
    }
}
