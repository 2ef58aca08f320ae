/*
 * Feeds the orientation StateFlow through TransformingFlow into an OrientationValidator for owner.
 */
package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import app.error2.Orientation

internal class OrientationCollectLambda(
    private val scope: StateFlow<Orientation?>,
    private val owner: CaptureSession
) {
    suspend fun runCollection(coroutineScope: CoroutineScope) {
        // A StateFlow never completes, so this suspends until cancelled or an exception escapes.
        TransformingFlow(scope).collect(OrientationValidator(owner))
    }
}
