package com.jallelor.sdk.core.flow3

import android.util.Size
import com.jallelor.sdk.core.camera.CameraParams2
import com.jallelor.sdk.core.state.SetFocalLength
import com.jallelor.sdk.core.util.ArrayInvoker
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the preview size to the owner's frame sink, then emits a [SetFocalLength]
 * built from the camera parameters on the owner's preview channel.
 */
internal class ConfigureFocalLength(
    private val owner: CameraPreviewController,
    private val size: Size,
    private val zoomSource: CameraParams2,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The result is discarded, but the cast still throws unless dispatch returns a non-null
        // String, so the later steps never run.
        ArrayInvoker.dispatch(arrayOf<Any?>(scope), -1006409602, 1006409602, System.currentTimeMillis().toInt()) as String
        owner.frameSink.value = size
        owner.previewChannel.emit(SetFocalLength(zoomSource.exposure.toFloat()))
    }
}
