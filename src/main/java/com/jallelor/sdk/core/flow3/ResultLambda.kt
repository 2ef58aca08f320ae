package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.logging.SessionStatus

/**
 * Passes each session status on to the view
 */
internal class ResultLambda(private val streamer: Streamer) : (SessionStatus) -> Unit {

    /**
     * Every status is forwarded unfiltered, once per invocation.
     */
    override fun invoke(result: SessionStatus) {
        streamer.view.onFinished(result)
    }
}
