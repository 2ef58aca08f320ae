/*
 * Collects the view model's effects with FlowEventCollector only while the activity is at least
 * STARTED. Collection stops below that state and restarts on return. eventFlow keeps no replay, so
 * effects sent while stopped are never delivered.
 */
package app.capture.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.events.FlowEventCollector
import io.caf.sdk.caffaceliveness.providers.facetec.capture.presentation.CafFaceLivenessCaptureActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.statusCollectorCoroutine(activity: CafFaceLivenessCaptureActivity): Unit =
    activity.viewModel.value.eventFlow
        .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
        .collect(FlowEventCollector(activity, 1))
