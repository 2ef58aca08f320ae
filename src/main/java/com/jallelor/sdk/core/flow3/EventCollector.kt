package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.capture2.FrameSource
import com.jallelor.sdk.core.state.CameraEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow3 collector for camera events.
 *
 * Routes [CameraEvent]s to the active [FrameSource] session, if there is one.
 */
internal class EventCollector(private val host: CaptureCoordinator) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values must be CameraEvents; null or any other type throws ClassCastException here,
        // before any routing happens.
        val event = value as CameraEvent
        when (event) {
            is CameraEvent.SetExifData -> {
                // With no active session the event is dropped, not queued for later.
                host.peekSession()?.setExifData(event.exifData)
            }
            is CameraEvent.SetFocalLength -> {
                host.peekSession()?.setBrightness(event.focalLength)
            }
            is CameraEvent.ExposureLockChanged -> {
                host.peekSession()?.setFlashEnabled(event.isLocked)
            }
            // Other events are ignored.
            else -> {}
        }
    }
}
