/*
 * Turns each Result3 state collected from a flow into an action on the camera preview controller.
 * The exposure-lock flag sets the camera controller's enabled state, Done stops the preview and
 * Idle starts it. A Failure is wrapped and emitted as an error event, and any other state does
 * nothing.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.api.exception.ResourceMessageException

import com.jallelor.sdk.core.state.Event

import com.jallelor.sdk.core.state.Result3

import kotlinx.coroutines.flow.FlowCollector

internal class SessionCollector(
    private val source: CameraPreviewController
) : FlowCollector<Result3> {

    override suspend fun emit(state: Result3) {
        when (state) {
            is Result3.ExposureLocked -> source.cameraController.setEnabledState(state.isExposureLocked)

            is Result3.Done -> {
                source.cameraController.stopPreview()
            }

            is Result3.Idle -> {
                source.cameraController.startPreview()
            }

            is Result3.Failure -> {
                // The failure's throwable is wrapped together with the source's context before
                // being sent as an event.
                val event = Event.ErrorEvent(
                    ResourceMessageException(source.context, state.throwable)
                )

                source.eventChannel.emit(event)
            }

            else -> {}
        }
    }
}
