/*
 * Handles one frame for a camera preview controller: with no frame source it emits an error event;
 * otherwise it stops and ticks the lifecycle holder, reports its statistics to the camera
 * listener, then emits the frame source.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.api.exception.ResourceMessageException
import com.jallelor.sdk.core.camera.FrameSource
import com.jallelor.sdk.core.state.Event
import kotlinx.coroutines.CoroutineScope

internal class FrameProcessingLambda(
    private val frameSource: FrameSource?, private val owner: CameraPreviewController
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (frameSource == null) {
            owner.eventChannel.emit(Event.ErrorEvent(
                    ResourceMessageException(
                            owner.context, "Frame not available, perhaps corrupt"
                    )
            ))
        } else {
            val lifecycle = owner.lifecycleHolder
            lifecycle.stop()
            lifecycle.tick()
            // Statistics are read after stop and tick, so the listener gets the values those two
            // calls leave.
            owner.cameraListener.onFrameProcessed(lifecycle.statistics)
            owner.frameChannel.emit(frameSource)
        }
    }
}
