package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.flow.Feedback
import com.jallelor.sdk.core.session2.SessionParams
import com.jallelor.sdk.core.state.NetworkClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope

/** Subscribes for capture events when enabled, then collects the session's event flow. */
internal class SubscribeCollectLambda(
    private val sessionSource: SessionParams,
    private val owner: Session,
    private val networkClient: NetworkClient,
    private val eventFlow: Flow<Feedback.FaceState>,
) {
    suspend operator fun invoke(collectedValue: CoroutineScope) {
        if (sessionSource.settings.enabled) {
            // Each motion batch goes to the server as a ClientMotion message (CollectFlowLambda2).
            networkClient.start(sessionSource.settings, CollectFlowLambda2(owner))
        }

        // Subscribing comes first because collect suspends until the event flow completes, so
        // nothing placed after it would run sooner.
        eventFlow.collect { networkClient.attach(it) }
    }
}
