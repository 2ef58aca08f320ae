/*
 * Maps a FacePath from analysis to the face state used for feedback; mapStatus is the static entry
 * point and delegates to resolveStatus.
 */
package com.jallelor.sdk.core.flow

import com.jallelor.sdk.core.analysis.FacePath

object StatusMapper {
    @JvmStatic
    fun mapStatus(facePath: FacePath): Feedback.FaceState? {
        return resolveStatus(facePath)
    }

    private fun resolveStatus(facePath: FacePath): Feedback.FaceState? {
        // Only five paths have a state; any other FacePath yields null, which callers must handle.
        return when (facePath) {
            FacePath.NO_FACE -> Feedback.FaceState.NoFaceFound
            FacePath.TOO_FAR -> Feedback.FaceState.MoveCloser
            FacePath.TOO_CLOSE -> Feedback.FaceState.MoveFurther
            FacePath.TOO_BRIGHT -> Feedback.FaceState.TooBright
            FacePath.READY -> Feedback.FaceState.Ready
            else -> null
        }
    }
}
