/*
 * Adapts each SessionView.Callback event into a streamer state by calling streamer.setState with
 * the matching State value. Session params are also applied to the streamer after their state is
 * set. An error reported by the view gives way to an error the streamer already holds.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.cache.CaptureSource
import com.jallelor.sdk.core.state.State
import com.jallelor.sdk.core.report.SessionView
import com.jallelor.sdk.core.session2.SessionParams

/**
 * Turns view callbacks into streamer states
 */
class StateCallback(private val streamer: Streamer) :
    SessionView.Callback {

    override fun onProgress(percentage: Double) {
        streamer.setState(State.ProgressState(percentage))
    }

    override fun onSessionParams(params: SessionParams) {
        // The state is published before applySessionParams runs, so observers see SessionState
        // ahead of any effect of applying the params.
        streamer.setState(State.SessionState(params))
        streamer.applySessionParams(params)
    }

    override fun onCaptureSource(source: CaptureSource) {
        streamer.setState(State.FrameState(source))
    }

    /**
     * A non-null streamer.lastError is reported in place of error; error is used only when
     * lastError is null.
     */
    override fun onError(error: JalleLorException) {
        streamer.setState(State.ErrorState(streamer.lastError
            ?: error))
    }

    override fun onIdle() {
        streamer.setState(State.Idle)
    }

    override fun onReady() {
        streamer.setState(State.Ready)
    }

    override fun onStopped() {
        streamer.setState(State.Stopped)
    }

    override fun onPaused() {
        streamer.setState(State.Paused)
    }

    override fun onCancelled() {
        streamer.setState(State.Cancelled)
    }
}
