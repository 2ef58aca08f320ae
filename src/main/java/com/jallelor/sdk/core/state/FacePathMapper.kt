package com.jallelor.sdk.core.state

import com.jallelor.sdk.core.analysis.FacePath
import com.jallelor.sdk.core.state.FaceTargets.SinkToken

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
            1 -> pathOf(args[0] as SinkToken)
            else -> throw IllegalArgumentException("No operation ${selector + offset}")
        }

    @JvmStatic
    fun facePathOf(path: FacePath): SinkToken = when (path) {
        FacePath.NO_FACE, FacePath.NO_FACE_PATH -> SinkToken.NO_FACE
        FacePath.TOO_FAR, FacePath.TOO_FAR_FACE_PATH -> SinkToken.TOO_FAR
        FacePath.TOO_CLOSE, FacePath.TOO_CLOSE_FACE_PATH -> SinkToken.TOO_CLOSE
        FacePath.END_FACE_PATH -> SinkToken.FINISHED
        else -> SinkToken.FACE
    }

    @JvmStatic
    fun pathOf(token: SinkToken): FacePath = when (token) {
        SinkToken.NO_FACE -> FacePath.NO_FACE_PATH
        SinkToken.FACE -> FacePath.FACE_PATH
        SinkToken.TOO_FAR -> FacePath.TOO_FAR_FACE_PATH
        SinkToken.TOO_CLOSE -> FacePath.TOO_CLOSE_FACE_PATH
        SinkToken.FINISHED -> FacePath.END_FACE_PATH
    }
}
