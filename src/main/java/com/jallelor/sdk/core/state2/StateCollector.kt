package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.action.Capability
import com.jallelor.sdk.core.state2.SessionController.OutputState
import com.jallelor.sdk.core.state2.SessionController.TransitionData
import com.jallelor.sdk.core.state.Message2
import kotlinx.coroutines.CoroutineScope as H_2
import com.tinder.StateMachine.Transition.Valid as j_2

internal class StateCollector(private val event: TransitionData?, private val owner: SessionController, private val stream: j_2<*, *, *>) : suspend (H_2) -> Unit {


    override suspend fun invoke(scope: H_2) {
        when (val event = this.event) {
            is TransitionData.ErrorResult -> {
                owner.getToken()
                val exception = event.exception()
                owner.dispatchError(exception)
                owner.reportError(exception)
            }

            is TransitionData.ResumeEmpty -> {
                owner.completeWith(Capability.Streamed)
            }

            is TransitionData.NumberResult -> {
                owner.dispatchTick(event.doubleValue())
            }

            is TransitionData.Canceled -> {
                owner.processState(event.source)
            }

            is TransitionData.AbortAction -> {
                owner.getToken()
                // dispatch() runs once here, so processFrame and processState get the same state
                // object; the frame is handled before the state.
                val state = event.canceler
                owner.processFrame(state)
                owner.processState(state)
            }

            is TransitionData.AbortCanceled -> {
                // Unlike AbortAction, dispatch() is called separately for each of the two calls.
                owner.processFrame(event.canceler)
                owner.processState(event.canceler)
            }

            is TransitionData.AbortFailed -> {
                val exception = event.exception
                owner.dispatchError(exception)
                owner.reportError(exception)
            }

            is TransitionData.BreakAction -> {
                owner.sink.send(JalleLorState.Started.dispatch())
                owner.config.channel().emit(Message2.Empty)
            }

            is TransitionData.CaseAction -> {
                // The capability is completed before Stopped is sent and ClientStart is emitted.
                owner.completeWith(Capability.Connected)
                owner.sink.send(JalleLorState.Stopped.dispatch())
                owner.config.channel().emit(Message2.ClientStart(owner.config2))
            }

            is TransitionData.ResumeByValue -> {
                owner.setState(event)
            }

            is TransitionData.ResumeByToken -> {
                owner.awaitStep(event)
            }

            is TransitionData.LongAction -> {
                // The unchecked cast throws ClassCastException if stream.a() returns anything
                // other than an OutputState.
                owner.updateState(stream.event as OutputState)
            }

            is TransitionData.NewAction -> {
                owner.completeWith(Capability.Streaming)
                owner.onStreaming()
            }

            is TransitionData.Errored -> {
                val exception = event.exception
                owner.reportError(exception)
            }

            is TransitionData.ThisAction -> {
                owner.ticker.start()
            }

            // A missing event is a no-op, so invoking with no TransitionData has no effect.
            null -> {}
        }
    }
}
