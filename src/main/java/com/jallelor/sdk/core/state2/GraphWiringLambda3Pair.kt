/*
 * Handles an OutputEventB arriving while Started by moving to Completed with Errored transition
 * data, which is built from the event before the sink performs the transition.
 */
package com.jallelor.sdk.core.state2

import com.tinder.StateMachine

internal class GraphWiringLambda3Pair internal constructor(private val sink: Sink<SessionController.InputState.Started>) :
    Function2<SessionController.InputState.Started, SessionController.OutputState.OutputEventB, StateMachine.Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData>> {

    override fun invoke(
        s: SessionController.InputState.Started,
        o: SessionController.OutputState.OutputEventB
    ): StateMachine.Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
        // The event's exception travels inside Errored, so the cause stays attached to the move to
        // Completed.
        val transitionData = SessionController.TransitionData.Errored(o.exception)
        return sink.transition(s, SessionController.InputState.Completed, transitionData)
    }
}
