package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.util.ArrayInvoker
import com.tinder.StateMachine.Transition
import java.util.Objects
import kotlinx.coroutines.launch

/** Launches the state continuation for each wrapped result; other results are ignored. */
internal class EventHandlerLambda(
    private val scope: Any,
    private val owner: Session,
) : (Transition<*, *, *>) -> Unit {

    override fun invoke(event: Transition<*, *, *>) {
        onEvent(event)
    }

    fun onEvent(event: Transition<*, *, *>) {
        if (event !is Transition.Valid<*, *, *>) {
            return
        }

        // Every Transition.Valid is assumed to carry a FrameStep or none; another side effect throws
        // here instead of being ignored like other transitions.
        val captureSettings = event.sideEffect as Session.FrameStep?
        ArrayInvoker.nameOf(scope)
        Objects.toString(event.event)
        Objects.toString(captureSettings)

        owner.launch(owner.buffer) { with(StateContinuation(captureSettings, owner)) { invoke() } }
    }
}
