package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Intrinsics

// Collects the host's flow into a StateFlowCollector bound to the host.
internal class LabelsBlock(
    private val host: SessionActivity,
) {
    suspend fun invoke(scope: CoroutineScope) {
        val faceResult = SessionActivity.getFaceResult(host)
        if (faceResult == null) {
            // The host's late-initialised property has not been set yet.
            Intrinsics.throwUninitializedPropertyAccessException("")
            throw NullPointerException()
        }
        // Suspends for as long as the labels flow keeps emitting, passing each value to the
        // collector bound to the host.
        faceResult.labels.collect(StateFlowCollector(host))
    }
}
