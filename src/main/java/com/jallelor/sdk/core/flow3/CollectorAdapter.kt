/*
 * Collects flow items, stores each region's baseSeed as the session level and derives the
 * remaining attempt count, then either updates or submits the frame.
 */
package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.flow.FlowCollector

class CollectorAdapter(
    private val cache: FaceCaptureSession,
    private val forceLoad: Boolean
) : FlowCollector<Any?> {
    override suspend fun emit(t: Any?) {
        // Any item that is not an ImageRegion fails this cast with a ClassCastException.
        doEmit(t as ImageRegion)
    }

    private suspend fun doEmit(imageRegion: ImageRegion) {
        FaceCaptureSession.setLevel(cache, imageRegion.baseSeed)
        // Remaining attempts are total minus level, so a total of 10 and a baseSeed of 3 give 7.
        FaceCaptureSession.getAttemptCount(cache).set(
            FaceCaptureSession.getTotalCount(cache).get() - FaceCaptureSession.getLevel(cache)
        )
        val isCaptureFrame =
            FaceCaptureSession.getStateCode(cache) == FaceCaptureSession.getCounter(
                cache
            ) && (imageRegion.depth < FaceCaptureSession.getCounter(
                cache
            ) || FaceCaptureSession.getDeadline(
                cache
            ) < System.nanoTime() || !forceLoad)
        // Enabled regions are always updated, whatever isCaptureFrame holds.
        if (imageRegion.enabled) {
            FaceCaptureSession.updateFrame(cache, imageRegion, forceLoad)
        } else if (!isCaptureFrame) {
            // Only submitted when the state differs from the counter, or the count has reached it
            // before the deadline while loading is forced.
            FaceCaptureSession.submitFrame(cache, imageRegion)
        }
    }
}
