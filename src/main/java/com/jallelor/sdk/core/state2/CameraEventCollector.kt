package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state.Event
import com.jallelor.sdk.core.state2.SessionController.OutputState
import com.jallelor.sdk.core.util.logTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class CameraEventCollector(
    private val camera: CoroutineScope,
    private val controller: SessionController
    ) : FlowCollector<Any> {

    /**
     * Every event except ErrorEvent is dropped; an ErrorEvent's data is wrapped in
     * OutputState.Error and handed to controller.errors.
     */
    override suspend fun emit(value: Any) {
        // tag and message of the received event; neither is used further
        val tag = logTag(camera)
        "Received: camera $value"
        //filter just the output type events and deal with them
        if(value is Event.ErrorEvent) controller.errors.transition(OutputState.OutputEventB(value.exception))
    }
}
