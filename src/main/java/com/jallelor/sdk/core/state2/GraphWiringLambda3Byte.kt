/*
 * Handles a Tick event arriving while Started by moving to Paused with BreakAction transition
 * data; the tick's contents are never read.
 */
package com.jallelor.sdk.core.state2

import com.tinder.StateMachine

internal class GraphWiringLambda3Byte internal constructor(private val sink: Sink<SessionController.InputState.Started>) :
    Function2<SessionController.InputState.Started, SessionController.OutputState.Tick, StateMachine.Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData>> {

    override fun invoke(
        s: SessionController.InputState.Started,
        o: SessionController.OutputState.Tick
    ): StateMachine.Graph.State.TransitionTo<SessionController.InputState, SessionController.TransitionData> {
        // The sink builds the TransitionTo value that is handed back to the state machine graph.
        return sink.transition(s, SessionController.InputState.Paused, SessionController.TransitionData.BreakAction)
    }
}
