package com.jallelor.sdk.core.state

import android.graphics.Bitmap
import com.jallelor.sdk.core.analysis.SessionState
import com.jallelor.sdk.core.face2.Face

/**
 * The face capture of a session (flow3's CaptureCoordinator): the light it measures, its session's
 * id and score, each frame's analysis and the last frame shown.
 */
interface CaptureSource {
    fun getBrightness(): Float

    fun getSessionId(): String?

    fun getProgress(): Double?

    fun analyseBitmap(bitmap: Bitmap, face: Face?): SessionState?

    fun lastFrame(): Bitmap?
}
