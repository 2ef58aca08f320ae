package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.CoroutineScope as H_2
import kotlinx.coroutines.flow.MutableSharedFlow as J_2

internal class FlowCollectLambda(
    private val `$this_flowCollect`: J_2<Any?>,
    private val `$cache`: FaceCaptureSession,
    private val `$forceLoad`: Boolean
) : suspend (H_2) -> Unit {
    override suspend fun invoke(p1: H_2) {
        // The H_2 argument is ignored, and each call collects with a fresh adapter.
        `$this_flowCollect`.collect(CollectorAdapter(`$cache`, `$forceLoad`))
    }
}
