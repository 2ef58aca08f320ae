package com.jallelor.sdk.core.feedback

/**
 * The haptic feedback of the capture's steps.
 */
object Feedback {
    /** The step the device vibrates for: the face was found, the capture completed. */
    enum class StepResult {
        FACE_FOUND,
        COMPLETED,
    }
}
