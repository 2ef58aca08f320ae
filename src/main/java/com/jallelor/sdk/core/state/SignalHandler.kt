package com.jallelor.sdk.core.state

import com.jallelor.sdk.core.camera.FrameSource

/**
 * The face processor of a session, stopped when the session ends.
 */
interface SignalHandler {
    fun stop()

    /** Takes the camera's next frame (flow3.FlowRepository hands each one over). */
    fun handle(frame: FrameSource)
}
