/*
 * Republishes each ImageRegion through the owning CaptureSession as a frame result, a
 * metering-area event and a boolean progress event, in that order, then hands the region key and a
 * count to onFrame.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.cache.FaceCaptureController
import com.jallelor.sdk.core.cache.ThrottleGate
import com.jallelor.sdk.core.camera.FrameSource
import com.jallelor.sdk.core.state.Event.MeteringAreaEvent
import com.jallelor.sdk.core.state.FaceTargets.SessionEvent.BooleanEvent
import com.jallelor.sdk.core.state.Region.Frame
import kotlinx.coroutines.flow.FlowCollector

internal class SizeFetchProcess(private val owner: CaptureSession) : FlowCollector<ImageRegion> {
    override suspend fun emit(value: ImageRegion) {
        val region: ImageRegion = value
        val gate = this.owner.cache
        // Runs for every region, before the detector check, so it happens even when nothing is
        // published.
        ThrottleGate.dispatch(arrayOf<Any>(gate), -1608918711, 1608918712, System.identityHashCode(gate))
        // Nothing is published while no detector is attached
        val fc = this.owner.faceDetector ?: return
        // The Frame always carries false alongside the detector's current frame count.
        this.owner.resultFlow.emit(Frame(region.key, false, fc.getFrameCount(), region.bounds))
        this.owner.frameFlow.emit(MeteringAreaEvent(region.bounds))
        this.owner.progressFlow.emit(BooleanEvent(region.enabled))
        val source = region.key
        // A non-Int result throws ClassCastException here, after all three emissions but before
        // onFrame.
        val count = FaceCaptureController.dispatch(arrayOf<Any>(fc), -1728615387, 1728615391, System.identityHashCode(fc)) as Int
        this.owner.onFrame(source, count)
    }
}
