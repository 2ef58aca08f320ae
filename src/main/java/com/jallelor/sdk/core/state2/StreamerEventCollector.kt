/*
 * Turns each streamer State collected from a flow into an OutputState and hands it to the
 * controller's errors transition. A Cancelled state is reported as an OutputEventB that wraps a
 * ContextMessageException built from the controller's context.
 */
package com.jallelor.sdk.core.state2

import com.jallelor.sdk.api.exception.ContextMessageException
import com.jallelor.sdk.core.state.State
import com.jallelor.sdk.core.state2.SessionController.OutputState
import com.jallelor.sdk.core.util.logTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The streamer scope is read only to build a log tag.
 */
internal class StreamerEventCollector(
    private val streamer: CoroutineScope,
    private val controller: SessionController
) : FlowCollector<State> {

    /**
     * A Stopped state maps to Failure and Idle to Tick, while ErrorState and Cancelled both map to
     * OutputEventB.
     */
    override suspend fun emit(value: State) {
        // tag and message of the received state; neither is used further
        val tag = logTag(streamer)
        "Received: streamer $value"

        //filter just the output type events and deal with them
        val output: OutputState? = when (value) {
            is State.Idle -> OutputState.Tick
            is State.Stopped -> OutputState.Failure
            is State.SessionState -> OutputState.OutputEventC(value.session)
            is State.ProgressState -> OutputState.DoubleValue(value.fraction)
            is State.FrameState -> OutputState.ObjectValue(value.frame)
            is State.ErrorState -> OutputState.OutputEventB(value.error)
            is State.Ready -> OutputState.UnitValue
            is State.Cancelled -> OutputState.OutputEventB(ContextMessageException(SessionController.getContext(controller), "Claim timeout, socket disconnected"))
            else -> null
        }
        // The when falls to null for any other State, and no transition fires for it.
        output?.also { controller.errors.transition(it) }
    }
}
