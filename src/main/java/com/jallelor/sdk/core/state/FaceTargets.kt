package com.jallelor.sdk.core.state

import android.graphics.Rect

/**
 * What the face analysis reports to the view: the face's capture state, the preview's scale and
 * the session's steps.
 */
sealed class FaceTargets {
    /** Where the face stands in the capture; FacePathMapper turns it into the path shown. */
    enum class CaptureState {
        NO_FACE,
        FACE,
        TOO_FAR,
        TOO_CLOSE,
        FINISHED,
    }

    /** The preview's scale on both axes; its value is the horizontal one. */
    data class ProgressState(val scaleX: Double, val scaleY: Double) : FaceTargets() {
        fun value(): Double = scaleX
    }

    sealed class SessionEvent : FaceTargets() {
        /** Whether the face reached its target. */
        data class BooleanEvent(val value: Boolean) : SessionEvent()

        /** The face was found again. */
        object ResetSignal : SessionEvent()

        /** The debug rectangles: the face's start, its target, the face and the screen's crop. */
        data class RegionBounds(val left: Rect?, val top: Rect?, val right: Rect?, val bottom: Rect?) : SessionEvent()
    }
}
