package com.jallelor.sdk.core.flow3

import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.core.state.FaceTargets.SessionEvent.RegionBounds

internal class RegionEmitter(
private val analyzer: CaptureSession,
private val sourceRect: Rect?,
private val targetRect: Rect?,
private val cropRect: Rect?,
private val paddingRect: Rect?,
) {

// Emits the four region rectangles as one event to the session's progress flow.
suspend fun CoroutineScope.collectRegions() {

	// Order must match RegionBounds: all four are Rect (none before the face has one), so a swapped argument still compiles.
	analyzer.progressFlow.emit(RegionBounds(sourceRect, targetRect, cropRect, paddingRect))
}
}
