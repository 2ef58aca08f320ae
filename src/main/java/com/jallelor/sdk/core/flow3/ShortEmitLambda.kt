package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.camera.ExifData
import com.jallelor.sdk.core.state.CameraEvent
import kotlinx.coroutines.CoroutineScope

/** Suspending block that emits a [CameraEvent.SetExifData] to the preview channel of [owner]. */
internal class ShortEmitLambda(
    private val owner: CameraPreviewController,
    private val shortValue: ExifData,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; each call looks up the owner's channel again and emits the
     * same captured EXIF data.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.previewChannel.emit(CameraEvent.SetExifData(shortValue))
    }
}
