/*
 * Turns face-capture callbacks into work on the capture session: progress, layout and rectangle
 * updates each launch a coroutine on the host that runs an emitter, while processed frames go
 * synchronously to the host's engine. Frame processing forwards the callback arguments together
 * with a boolean flag and an integer, both read through dispatch calls.
 */
package com.jallelor.sdk.core.flow3

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import kotlinx.coroutines.launch
import com.jallelor.sdk.core.analysis.FacePath
import com.jallelor.sdk.core.cache.FaceCaptureController
import com.jallelor.sdk.core.cache.LivenessParameters
import com.jallelor.sdk.core.camera.FrameSource
import com.jallelor.sdk.core.face2.Face
import com.jallelor.sdk.core.implements_.ConfigFlag
import com.jallelor.sdk.core.session2.SessionParams

class RegionRenderer(
    private val host: CaptureSession,
    private val source: SessionParams
) : FaceCaptureController.FaceCaptureListener {

    override fun onProgressUpdated(
        progress: Double?,
        sms: Double?
    ) {
        // Throws NullPointerException if either value is null.
        scheduleSizeUpdate(progress!!, sms!!)
    }

    private fun scheduleSizeUpdate(
        progress: Double,
        sms: Double
    ) {
        // Each call starts its own coroutine in the host's scope, so the callback returns without
        // waiting for the emitter.
        host.launch { with(ScaledRegionEmitter(host, progress, sms)) { collectScaled() } }
    }

    override fun onFaceLayoutChanged(
        rect: Rect,
        rectF: RectF
    ) {
        host.launch { CropRectEmitter(host, rect, rectF).collectFrames() }
    }

    override fun onRectsUpdated(
        first: Rect?,
        second: Rect?,
        third: Rect?,
        fourth: Rect?
    ) {
        val ip = host.imageProcessor
        val canDraw = ConfigFlag.dispatch(
            arrayOf<Any?>(ip), -1983488963, 1983489004, System.identityHashCode(ip)
        ) as Boolean
        // Rectangles are emitted only when the image processor's dispatch result is true; null
        // rectangles are passed on to RegionEmitter unchanged.
        if (canDraw) {
            host.launch { with(RegionEmitter(host, first, second, third, fourth)) { collectRegions() } }
        }
    }

    override fun onFrameProcessed(
        frame: FrameSource,
        bit: Bitmap,
        screenStatus: Face?,
        face: RectF,
        path: FacePath,
        firstValue: Int,
        secondValue: Int,
        thirdValue: Int
    ): FacePath {
        val engine = host.engine
        val imageProcessor = host.imageProcessor
        var flag = ConfigFlag.dispatch(
            arrayOf<Any?>(imageProcessor), -1664273574, 1664273597, System.identityHashCode(imageProcessor)
        ) as Boolean
        // The liveness parameters are consulted only when the image processor's check is false, so
        // the flag is true if either check is true.
        if (!flag) {
            val params = source.livenessCaptureParams
            flag = LivenessParameters.dispatch(
                arrayOf<Any?>(params), 787525741, -787525734, System.identityHashCode(params)
            ) as Boolean
        }
        val params = source.livenessCaptureParams
        val contentType = LivenessParameters.dispatch(
            arrayOf<Any?>(params), -1107019599, 1107019603, System.identityHashCode(params)
        ) as Int
        // Runs on the caller's thread and returns the engine's FacePath as the callback result.
        return engine.processFrame(frame, bit, screenStatus, face, path, firstValue, secondValue, thirdValue, flag, contentType)
    }
}
