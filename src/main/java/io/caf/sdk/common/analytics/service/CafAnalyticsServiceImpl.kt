/*
 * Implements CafAnalyticsService by forwarding each call to the injected EventTracker: both
 * sendEvent overloads call trackEvent with the event and properties, and sendCrashlytics calls
 * reportCrash.
 */
package io.caf.sdk.common.analytics.service

import analytics.EventTracker
import environment.Stage
import caf.properties.CafProperties
import tracking.AnalyticsEvent

internal class CafAnalyticsServiceImpl(
    private val cafTracker: EventTracker,
) : CafAnalyticsService {

    override suspend fun sendEvent(
        event: AnalyticsEvent,
        properties: CafProperties
    ) {
        cafTracker.trackEvent(event, properties)
    }

    override suspend fun sendEvent(
        stage: Stage,
        event: AnalyticsEvent,
        properties: CafProperties
    ) {
        cafTracker.trackEvent(event, properties)
    }

    override suspend fun sendCrashlytics(
        message: String,
        onResult: (Boolean) -> Unit
    ) {
        // onResult is passed through untouched, so reportCrash alone decides when it is invoked
        // and with what value.
        cafTracker.reportCrash(message, onResult)
    }
}
