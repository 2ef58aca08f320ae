/*
 * Turns one state-machine transition into side effects on a SessionController. invoke checks the
 * subtype of the transition data it was built with, then reports capabilities, ends the channel,
 * emits messages, starts the session or forwards errors, all on the shared owner. The Valid
 * transition is read only by the LongAction branch. Any branch that emits, collects or awaits
 * suspends the coroutine that invokes this object.
 */
package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.action.Capability
import com.jallelor.sdk.core.state2.SessionController.OutputState
import com.jallelor.sdk.core.state2.SessionController.TransitionData
import app.error2.CoroutineContexts
import app.error2.StateFailed
import com.jallelor.sdk.core.state.Message2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import com.tinder.StateMachine.Transition.Valid

/**
 * Extending the suspend function type lets an instance be passed wherever a suspend block over a
 * CoroutineScope is expected.
 */
internal class StateCollector(private val event: TransitionData?, private val owner: SessionController, private val stream: Valid<*, *, *>) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        // Copying the property into a local lets the smart cast hold for each branch.
        when (val event = this.event) {
            is TransitionData.ErrorResult -> {
                SessionController.getToken(owner)
                // Each error branch calls handleError before handleFailure with the same
                // exception.
                val exception = event.exception()
                owner.handleError(exception)
                owner.handleFailure(exception)
            }

            is TransitionData.ResumeEmpty -> {
                owner.handleEvent(Capability.Streamed)
            }

            is TransitionData.NumberResult -> {
                SessionController.tick(owner, event.doubleValue())
            }

            is TransitionData.Canceled -> {
                owner.processState(event.source)
            }

            is TransitionData.AbortAction -> {
                SessionController.getToken(owner)
                val state = event.canceler
                // processFrame runs before processState, both on the same canceler.
                owner.processFrame(state)
                owner.processState(state)
            }

            is TransitionData.AbortCanceled -> {
                owner.processFrame(event.canceler)
                owner.processState(event.canceler)
            }

            is TransitionData.AbortFailed -> {
                val exception = event.exception
                owner.handleError(exception)
                owner.handleFailure(exception)
            }

            is TransitionData.BreakAction -> {
                owner.channel.end(CoroutineContexts.INIT)
                owner.bitmapSource.messageFlow().emit(Message2.Empty)
            }

            is TransitionData.CaseAction -> {
                owner.handleEvent(Capability.Connected)
                owner.channel.end(StateFailed.FAILED)
                owner.bitmapSource.messageFlow().emit(Message2.ClientStart(owner.listener))
            }

            is TransitionData.ResumeByValue -> {
                SessionController.setState(owner, event)
            }

            is TransitionData.ResumeByToken -> {
                // If awaitStep returns COROUTINE_SUSPENDED, this coroutine suspends until the
                // continuation is resumed. Any other returned value is taken at once and ignored.
                suspendCoroutineUninterceptedOrReturn<Any?> { SessionController.awaitStep(owner, event, it) }
            }

            is TransitionData.LongAction -> {
                // The cast throws ClassCastException unless the transition's event is an
                // OutputState. collect runs with the given scope as receiver.
                with(SessionCollector(owner, stream.event as OutputState)) { scope.collect() }
            }

            is TransitionData.NewAction -> {
                owner.handleEvent(Capability.Streaming)
                owner.start()
            }

            is TransitionData.Errored -> {
                val exception = event.exception
                // An error before the claim streams (no connection yet, a refused token) ends the
                // session too: the app sees it as Failed, as with ErrorResult.
                owner.handleError(exception)
                owner.handleFailure(exception)
            }

            is TransitionData.ThisAction -> {
                owner.start()
            }

            // A null transition has no effect.
            null -> {}
        }
    }
}
