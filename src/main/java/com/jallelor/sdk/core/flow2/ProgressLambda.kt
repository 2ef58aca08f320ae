package com.jallelor.sdk.core.flow2

import com.jallelor.sdk.core.state.AnimationBase
import com.jallelor.sdk.core.state.FaceTargets.ProgressState

/**
 * Hands the inverted progress value to the host as a blur change.
 */
internal class ProgressLambda(private val host: FlowHost, private val progress: ProgressState) {
    suspend fun reportProgress() {
        val progressValue = progress.value().toFloat()
        // Blur runs opposite to progress: a progress of 0.25 gives blur 0.75, and 1 gives 0.
        FlowHost.dispatchChange(host, AnimationBase.Change.BlurProgress(1f - progressValue))
    }
}
