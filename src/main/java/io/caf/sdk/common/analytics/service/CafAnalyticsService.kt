/*
 * Declares the suspending analytics operations the SDK calls: two sendEvent overloads, one also
 * taking a Stage, both defaulting properties to CafDefaultProperties(null, null), and
 * sendCrashlytics, which reports its outcome through onResult.
 */
package io.caf.sdk.common.analytics.service

import environment.Stage
import caf.properties.CafDefaultProperties
import caf.properties.CafProperties
import tracking.AnalyticsEvent

/**
 * Abstraction layer for analytics operations.
 */
interface CafAnalyticsService {

    suspend fun sendEvent(
        event: AnalyticsEvent,
        properties: CafProperties = CafDefaultProperties(null, null)
    )

    suspend fun sendEvent(
        stage: Stage,
        event: AnalyticsEvent,
        properties: CafProperties = CafDefaultProperties(null, null)
    )

    suspend fun sendCrashlytics(message: String, onResult: (Boolean) -> Unit)
}
