/*
 * Coroutine body that sets up the capture activity's views, the same as captureDelayCoroutine.
 */
package app.capture.ui

import io.caf.sdk.caffaceliveness.providers.facetec.capture.presentation.CafFaceLivenessCaptureActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.captureWaitCoroutine(activity: CafFaceLivenessCaptureActivity) =
    activity.setUpViews()
