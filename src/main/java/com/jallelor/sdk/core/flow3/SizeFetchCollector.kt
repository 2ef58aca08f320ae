/*
 * Builds a face capture controller for each incoming size and orientation pair and publishes a
 * result code for it. The pair's size and orientation, plus the session's preview size (or the
 * display size), configure a new FaceCaptureController. That controller is stored on the session
 * as its face detector and passed to FaceCaptureController.dispatch, whose Int result goes to the
 * session's result channel.
 */
package com.jallelor.sdk.core.flow3

import android.util.Size

import com.jallelor.sdk.core.cache.FaceCaptureController
import com.jallelor.sdk.core.camera.CameraParams2
import app.error2.Orientation
import com.jallelor.sdk.core.session2.SessionParams

import kotlinx.coroutines.flow.FlowCollector

class SizeFetchCollector(
    private val controller: CaptureSession,
    private val frameSource: CameraParams2,
    private val captureConfig: SessionParams
) : FlowCollector<Pair<Size, Orientation>> {
    override suspend fun emit(value: Pair<Size, Orientation>) {
        // Falls back to the full display size when no preview size is known yet.
        var controllerInstance = controller.previewSize
            ?: controller.appContext.resources.displayMetrics.let { metrics ->
                Size(metrics.widthPixels, metrics.heightPixels)
            }
        val detector = FaceCaptureController(
            controller.appContext,
            frameSource,
            value.first,
            controllerInstance,
            captureConfig.livenessCaptureParams,
            controller.listener,
            value.second
        )
        // The detector is stored before dispatch runs, so each emission replaces the session's
        // earlier detector.
        controller.faceDetector = detector
        val channel = controller.getResultChannel()
        // The result is cast to Int, so a non-Int result throws ClassCastException before anything
        // reaches the channel.
        val code = FaceCaptureController.dispatch(
            arrayOf<Any?>(detector),
            -1728615387,
            1728615391,
            System.identityHashCode(detector)
        ) as Int
        channel.emit(code)
    }
}
