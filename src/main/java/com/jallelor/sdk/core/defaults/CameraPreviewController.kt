/*
 * Bridges a Camera2 interface onto a shared flow of preview surfaces. Attaching a surface emits it
 * on frameFlow from a coroutine on the controller's dispatcher, and posting a runnable runs it and
 * then emits null. The returned callback is the listener passed in.
 */
package com.jallelor.sdk.core.defaults

import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.core.camera.Camera2
import com.jallelor.sdk.core.camera.CameraApi
import com.jallelor.sdk.core.camera.CameraParams2
import com.jallelor.sdk.core.util.BaseController
import com.jallelor.sdk.core.util.scopeName
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow

internal class CameraPreviewController(
    private val frameFlow: MutableSharedFlow<SurfaceTexture?>,
    private val listener: CameraParams2,
    controllerDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseController(controllerDispatcher),
    Camera2 {

    override fun getCallback(): CameraParams2 = listener

    override fun getSurfaceConfig(): CameraApi = TODO("Not used")

    override fun setEnabledState(isEnabled: Boolean) {
        TODO("Not used")
    }

    /**
     * Returns at once, because the surface reaches collectors later from a launched coroutine.
     */
    override fun attachSurface(surface: SurfaceTexture) {
        launchPreviewCoroutine(surface)
    }

    override fun postToHandler(runnable: Runnable?) {
        launchStopCoroutine(runnable)
    }

    override fun getSupportedSizes(): List<Size> = TODO("Not used")

    override fun startPreview() {
        TODO("Not used")
    }

    override fun stopPreview() {
        TODO("Not used")
    }

    /**
     * emit is a suspending call, so it runs inside launch rather than on the caller's thread.
     */
    private fun launchPreviewCoroutine(surface: SurfaceTexture) {
        launch {
            scopeName()
            frameFlow.emit(surface)
        }
    }

    /**
     * The runnable runs synchronously on the caller's thread, so its effects come before the null
     * emission is launched; a null runnable only emits null.
     */
    private fun launchStopCoroutine(runnable: Runnable?) {
        runnable?.run()
        // A null frame tells collectors that no surface is attached any more.
        launch {
            frameFlow.emit(null)
        }
    }
}
