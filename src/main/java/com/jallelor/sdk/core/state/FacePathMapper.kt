package com.jallelor.sdk.core.state

import com.jallelor.sdk.core.analysis.FacePath
import com.jallelor.sdk.core.state.FaceTargets.CaptureState

/**
 * Maps the detector's face path to the face's capture state, and a capture state to the path the
 * view draws.
 */
object FacePathMapper {
    /**
     * Runs the operation named by selector + offset; noise takes no part. 1 gives the path drawn
     * for the capture state in args[0].
     */
    @JvmStatic
    fun dispatch(args: Array<out Any?>, selector: Int, offset: Int, noise: Int): Any? =
        when (selector + offset) {
            1 -> pathOf(args[0] as CaptureState)
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }

    @JvmStatic
    fun facePathOf(path: FacePath): CaptureState = when (path) {
        FacePath.NO_FACE, FacePath.NO_FACE_PATH -> CaptureState.NO_FACE
        FacePath.TOO_FAR, FacePath.TOO_FAR_FACE_PATH -> CaptureState.TOO_FAR
        FacePath.TOO_CLOSE, FacePath.TOO_CLOSE_FACE_PATH -> CaptureState.TOO_CLOSE
        FacePath.END_FACE_PATH -> CaptureState.FINISHED
        else -> CaptureState.FACE
    }

    @JvmStatic
    fun pathOf(token: CaptureState): FacePath = when (token) {
        CaptureState.NO_FACE -> FacePath.NO_FACE_PATH
        CaptureState.FACE -> FacePath.FACE_PATH
        CaptureState.TOO_FAR -> FacePath.TOO_FAR_FACE_PATH
        CaptureState.TOO_CLOSE -> FacePath.TOO_CLOSE_FACE_PATH
        CaptureState.FINISHED -> FacePath.END_FACE_PATH
    }
}
