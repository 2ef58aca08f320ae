package com.jallelor.sdk.core.state

import com.jallelor.sdk.core.flow.CaptureSettings
import com.jallelor.sdk.core.flow.Feedback

/**
 * The face feedback session: started with the capture settings and a listener of its updates,
 * told the face's state, stopped and restarted.
 */
interface NetworkClient {
    fun start(startParams: CaptureSettings, onStateUpdate: (Feedback.Listener) -> Unit)

    fun attach(listener: Feedback.FaceState)

    fun stopSession()

    fun restartSession()
}
