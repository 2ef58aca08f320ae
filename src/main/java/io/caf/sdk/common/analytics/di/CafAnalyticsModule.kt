/*
 * Assembles the analytics service. The public provideCafAnalytics passes its arguments to the
 * private provideCafTracker, which builds an EventTracker that then backs a
 * CafAnalyticsServiceImpl. No state is kept, so each call yields a new tracker and service.
 */
package io.caf.sdk.common.analytics.di

import analytics.EventTracker
import environment.Stage
import io.caf.sdk.common.analytics.service.CafAnalyticsService
import io.caf.sdk.common.analytics.service.CafAnalyticsServiceImpl
import io.caf.sdk.common.analytics.util.getClientIdFromMobileToken
import platform.Platform
import tracking.TrackerPlatform

object CafAnalyticsModule {

    private fun provideCafTracker(
        sessionId: String,
        platform: Platform,
        stage: Stage,
        mobileToken: String,
        extra: String?,
        sdkName: String,
        sdkVersion: String
    ): EventTracker {
        // Maps the SDK platform, by declaration order, to the tracker's platform
        val trackerPlatform = when (platform.ordinal) {
            // Ordinals 3 and above fall back to NATIVE_ANDROID, so reordering or adding Platform
            // entries shifts this mapping without a compile error.
            0 -> TrackerPlatform.NATIVE_ANDROID
            1 -> TrackerPlatform.FLUTTER_ANDROID
            2 -> TrackerPlatform.REACT_NATIVE_ANDROID
            else -> TrackerPlatform.NATIVE_ANDROID
        }
        // Stage is passed by its enum name, clientId is derived from the mobile token, and extra
        // becomes the tracker's session.
        return EventTracker(
            sessionId = sessionId,
            platform = trackerPlatform,
            stage = stage.name,
            clientId = getClientIdFromMobileToken(mobileToken),
            mobileToken = mobileToken,
            session = extra,
            sdkName = sdkName,
            sdkVersion = sdkVersion
        )
    }

    fun provideCafAnalytics(
        sessionId: String,
        platform: Platform,
        stage: Stage,
        mobileToken: String,
        extra: String?,
        sdkName: String,
        sdkVersion: String
    ): CafAnalyticsService = CafAnalyticsServiceImpl(
        cafTracker = provideCafTracker(sessionId, platform, stage, mobileToken, extra, sdkName, sdkVersion)
    )
}
