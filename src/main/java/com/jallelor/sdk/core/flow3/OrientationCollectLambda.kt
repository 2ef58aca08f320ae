package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.CoroutineScope as H_2
import kotlinx.coroutines.flow.StateFlow as Z_2
import app.error2.Orientation

internal class OrientationCollectLambda(
    private val scope: Z_2<Orientation?>,
    private val owner: CaptureSession
) {
    suspend fun runCollection(coroutineScope: H_2) {
        // Suspends until upstream completes; each call builds a fresh flow and validator.
        TransformingFlow(scope).collect(OrientationValidator(owner))
    }
}
