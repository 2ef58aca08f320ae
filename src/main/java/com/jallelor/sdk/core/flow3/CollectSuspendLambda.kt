package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.report.SessionView
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that starts the timer of the streamer's view
 */
internal class CollectSuspendLambda(
    private val streamer: Streamer
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the timer starts against the streamer's view.
     */
    override suspend operator fun invoke(it: CoroutineScope) {
        SessionView.Timer.start(streamer.view)
    }
}
