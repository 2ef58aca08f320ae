package com.jallelor.sdk.core.flow3

import android.content.Context
import android.graphics.SurfaceTexture
import com.jallelor.sdk.api.exception.ResourceMessageException
import com.jallelor.sdk.core.cache.StringUtils
import com.jallelor.sdk.core.callbacks.CameraCallback
import com.jallelor.sdk.core.camera.Camera2
import com.jallelor.sdk.core.camera.CameraOpener
import com.jallelor.sdk.core.camera.LensFacing
import com.jallelor.sdk.core.descriptor.Descriptor
import com.jallelor.sdk.core.state.CameraConfig
import com.jallelor.sdk.core.state.Event.ErrorEvent
import com.jallelor.sdk.core.state.Event
import com.jallelor.sdk.core.state.CameraEvent
import com.jallelor.sdk.core.util2.RateMeter
import com.jallelor.sdk.core.util.BaseController
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher as B_2
import app.coroutines3.X_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow as J_2
import kotlinx.coroutines.flow.MutableStateFlow as K_2
import kotlinx.coroutines.flow.Flow as O_2

/**
 * Builds and opens its camera during construction, so creating an instance already starts the
 * camera and pushes the initial preview size, zoom and state.
 */
internal class CameraPreviewController(
    internal val context: Context,
    private val stateSink: K_2<Any?>,
    internal val frameSink: K_2<Any?>,
    private val configSource: O_2<Any?>,
    private val errorChannel: J_2<Event>,
    internal val previewChannel: J_2<CameraEvent>,
    internal val cameraListener: CameraCallback,
    private val sizeSink: K_2<Any?>,
    private val sourceConfig: O_2<Any?>,
    internal val eventChannel: J_2<Event>,
    source: CameraOptions.CameraSourceConfig,
    descriptor: Descriptor,
    dispatcher: B_2 = X_2.b,
) : BaseController(dispatcher), CameraConfig {
    private var surfaceTexture: SurfaceTexture? = null
    internal val lifecycleHolder: RateMeter = RateMeter()
    private val frameCallback = FrameEmitter(this)
    internal val cameraController: Camera2

    init {
        launch { sourceConfig.collect(SourceConfigCollector(this, this@CameraPreviewController)) }
        // A front-facing source uses only the front camera; otherwise the external and back cameras.
        val facings = if (source.facing == CameraOptions.Facing.FRONT) arrayOf(LensFacing.FRONT)
        else arrayOf(LensFacing.EXTERNAL, LensFacing.BACK)
        cameraController = CameraOpener(descriptor, frameCallback, StringUtils(descriptor), *facings).open(context)

        // Size and zoom are read once here, and listeners and sinks get these initial values
        // before configSource collection starts at the end of init.
        val size = cameraController.chooseSize()
        cameraListener.onPreviewSizes(size)
        cameraListener.onFrameMetadata(cameraController.getZoom())
        sizeSink.value = cameraController.getZoom()
        stateSink.value = cameraController.getState()
        launch { configSource.collect(ConfigCollector(this@CameraPreviewController)) }
    }

    override fun doStop() {
        // The texture is released in the callback given to stop, not directly. Clearing the field
        // makes a later stop find null and skip the release.
        cameraController.stop {
            try {
                surfaceTexture?.release()
                surfaceTexture = null
            } catch (e: Exception) {
                // Failures while releasing the texture are ignored.
            }
        }
    }

    override fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
        // Each coroutine failure is reported on errorChannel, wrapped with the Android context,
        // before the base handler runs.
        errorChannel.tryEmit(ErrorEvent(ResourceMessageException(this.context, e)))
        super.handleCoroutineException(context, e)
    }

    private fun openCamera(surfaceTexture: SurfaceTexture) {
        cameraController.openCamera(surfaceTexture)
    }
}
