/*
 * Reacts to transitions reported by a Tinder StateMachine by passing only the valid ones on,
 * launching for each a coroutine on the host in the given context that runs a StateCollector built
 * from the side effect, host and transition.
 */
package com.jallelor.sdk.core.state2

import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import com.jallelor.sdk.core.util.ArrayInvoker
import java.util.Objects
import com.tinder.StateMachine
import kotlinx.coroutines.CoroutineScope

internal class SessionLambda(
    private val scope: CoroutineScope,
    private val host: SessionController,
    private val context: CoroutineContext
) : Function1<StateMachine.Transition<SessionController.InputState, SessionController.OutputState, SessionController.TransitionData>, Unit> {

    override fun invoke(o: StateMachine.Transition<SessionController.InputState, SessionController.OutputState, SessionController.TransitionData>) {
        consume(j = o)
    }
    fun consume(j: StateMachine.Transition<SessionController.InputState, SessionController.OutputState, SessionController.TransitionData>) {
        // Only a valid transition carries a side effect and a target state, so any other
        // transition is dropped here.
        if (j !is StateMachine.Transition.Valid) return
        val transition = j.sideEffect
        ArrayInvoker.dispatch(
            arrayOf<Any?>(scope),
            -1006409602,
            1006409602,
            System.currentTimeMillis().toInt()
        ) as String
        Objects.toString(j.toState)
        Objects.toString(transition)
        // launch returns at once, so consume does not wait for the StateCollector to finish.
        host.launch(context) {
            StateCollector(
                transition,
                host,
                j,
            ).invoke(this)
        }
    }

}
