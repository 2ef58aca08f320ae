package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

internal class FlowCollectLambda(
    private val `$this_flowCollect`: MutableSharedFlow<Any?>,
    private val `$cache`: FaceCaptureSession,
    private val `$forceLoad`: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The CoroutineScope argument is ignored, and each call collects with a fresh adapter.
        `$this_flowCollect`.collect(CollectorAdapter(`$cache`, `$forceLoad`))
    }
}
