package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.core.state.FaceTargets.ProgressState

internal class ScaledRegionEmitter(
private val analyzer: CaptureSession,
private val scaleX: Double,
private val scaleY: Double,
) {

// Emits the two scale values as one state to the session's face flow.
suspend fun CoroutineScope.collectScaled() {

	// scaleX first, scaleY second: both are Double, so a swap would still compile.
	analyzer.outputChannel.emit(ProgressState(scaleX, scaleY))
}
}
