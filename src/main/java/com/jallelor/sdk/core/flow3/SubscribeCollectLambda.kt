package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.session2.SessionParams
import kotlinx.coroutines.CoroutineScope as H_2

/** Subscribes for capture events when enabled, then collects the session's event flow. */
internal class SubscribeCollectLambda(
    private val sessionSource: SessionParams,
    private val owner: Session,
) {
    suspend operator fun invoke(collectedValue: H_2) {
        if (sessionSource.captureSettings.quality) {
            Session.networkClient(owner).subscribe(sessionSource.captureSettings, EventSubscriber(owner))
        }

        // Subscribing comes first because collect suspends until the event flow completes, so
        // nothing placed after it would run sooner.
        Session.eventFlow(owner).collect(SessionCollector(owner, collectedValue))
    }
}
