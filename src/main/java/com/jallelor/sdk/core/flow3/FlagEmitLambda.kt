package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.state.CameraEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Suspending block that emits a [CameraEvent.ExposureLockChanged] carrying [flag]
 * to the preview channel of [owner].
 */
internal class FlagEmitLambda(
    private val owner: CameraPreviewController,
    private val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; every call emits one event with the flag fixed at
     * construction.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.previewChannel.emit(
            CameraEvent.ExposureLockChanged(flag),
        )
    }
}
