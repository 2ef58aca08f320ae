package com.jallelor.sdk.core.flow3

import android.graphics.SurfaceTexture

import com.jallelor.sdk.core.util.ArrayInvoker

import kotlinx.coroutines.flow.FlowCollector

import kotlinx.coroutines.CoroutineScope

internal class FrameEmitter(
    private val scope: CoroutineScope,
    private val source: CameraPreviewController
) : FlowCollector<SurfaceTexture?> {

    override suspend fun emit(texture: SurfaceTexture?) {
        // The returned name is not used
        ArrayInvoker.nameOf(scope)

        // A null texture stops the source; a non-null texture is kept and the camera opens on it.
        if (texture != null) {
            ArrayInvoker.nameOf(scope)
            source.onTextureAvailable(texture)
            source.openCamera(texture)
        } else {
            source.stop()
        }
    }
}
