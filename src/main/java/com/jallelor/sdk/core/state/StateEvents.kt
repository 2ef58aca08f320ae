package com.jallelor.sdk.core.state

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.core.analysis.FacePath
import com.jallelor.sdk.core.camera.FrameSource
import com.jallelor.sdk.core.face2.Face

/**
 * The face capture step: each frame with its face and the step it belongs to gives the face's
 * path.
 */
interface StateEvents {
    fun processFrame(
        frameSource: FrameSource,
        bitmap: Bitmap,
        face: Face?,
        faceBounds: RectF,
        facePath: FacePath,
        stepIndex: Int,
        stepCount: Int,
        framesPerStep: Int,
        holdEnabled: Boolean,
        holdMillis: Int,
    ): FacePath
}
