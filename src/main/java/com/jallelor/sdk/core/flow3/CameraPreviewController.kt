/*
 * Opens a camera for a preview and connects it to flows. At construction it picks the lens
 * facings, opens the camera through CameraOpener, and publishes its supported sizes, surface
 * configuration and callback to the listener and state flows. It then starts two collectors: one
 * for the preview's surface texture and one for Result3 session values. Frames reach subscribers
 * through frameChannel, errors from its coroutines go to errorChannel, and stopping releases the
 * stored texture through the camera controller.
 */
package com.jallelor.sdk.core.flow3

import android.content.Context
import android.graphics.SurfaceTexture
import com.jallelor.sdk.api.exception.ResourceMessageException
import app.error2.CameraFacing
import com.jallelor.sdk.core.cache.SourceHandle
import com.jallelor.sdk.core.camera.FrameSource
import com.jallelor.sdk.core.callbacks.StartListener
import com.jallelor.sdk.core.callbacks.CameraCallback
import com.jallelor.sdk.core.camera.Camera2
import com.jallelor.sdk.core.camera.CameraOpener
import com.jallelor.sdk.core.camera.LensFacing
import com.jallelor.sdk.core.descriptor.Descriptor
import com.jallelor.sdk.core.state.CameraConfig
import com.jallelor.sdk.core.state.Result3
import com.jallelor.sdk.core.state.Event.ErrorEvent
import com.jallelor.sdk.core.state.Event
import com.jallelor.sdk.core.state.CameraEvent
import com.jallelor.sdk.core.util2.RateMeter
import com.jallelor.sdk.core.util.BaseController
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow

internal class CameraPreviewController(
    internal val context: Context,
    private val stateSink: MutableStateFlow<Any?>,
    internal val frameSink: MutableStateFlow<Any?>,
    private val configSource: Flow<Any?>,
    private val errorChannel: MutableSharedFlow<Event>,
    internal val previewChannel: MutableSharedFlow<CameraEvent>,
    internal val cameraListener: CameraCallback,
    private val sizeSink: MutableStateFlow<Any?>,
    private val sourceConfig: Flow<Any?>,
    internal val eventChannel: MutableSharedFlow<Event>,
    source: CameraOptions.CameraSourceConfig,
    descriptor: Descriptor,
    internal val completionListener: StartListener,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseController(dispatcher), CameraConfig {
    private var surfaceTexture: SurfaceTexture? = null
    internal val lifecycleHolder: RateMeter = RateMeter()
    /**
     * Built from this controller and handed to CameraOpener in init, before cameraController
     * exists.
     */
    private val frameCallback = EventRelay(this)
    /** The camera's frames, each one once its processing was counted (FrameProcessingLambda). */
    internal val frameChannel = MutableSharedFlow<FrameSource>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    internal val cameraController: Camera2

    init {
        // A front-facing source uses only the front camera; otherwise the external and back cameras.
        val facings = if (source.facing == CameraFacing.FRONT) arrayOf(LensFacing.FRONT)
        else arrayOf(LensFacing.EXTERNAL, LensFacing.BACK)
        // The facings are spread as varargs, so a non-front source passes EXTERNAL then BACK in
        // that order. open runs in the constructor, so an exception it throws ends construction.
        cameraController = CameraOpener(descriptor, frameCallback, SourceHandle(descriptor), *facings).open(context)

        val size = cameraController.getSupportedSizes()
        cameraListener.onPreviewSizes(size)
        cameraListener.onFrameMetadata(cameraController.getSurfaceConfig())
        // The same surface configuration given to the listener is also published here, and all
        // four values are set before either collector is launched.
        sizeSink.value = cameraController.getSurfaceConfig()
        stateSink.value = cameraController.getCallback()
        // The preview's surface texture: the camera attaches to it, and a null one stops this controller.
        @Suppress("UNCHECKED_CAST")
        launch { (sourceConfig as Flow<SurfaceTexture?>).collect(FrameEmitter(this, this@CameraPreviewController)) }
        launch { configSource.filterIsInstance<Result3>().collect(SessionCollector(this@CameraPreviewController)) }
    }

    override fun doStop() {
        // Release is queued through the camera controller rather than run on the caller's thread,
        // and clearing the field makes a second stop release nothing.
        cameraController.postToHandler {
            try {
                surfaceTexture?.release()
                surfaceTexture = null
            } catch (e: Exception) {
                // Failures while releasing the texture are ignored.
            }
        }
    }

    override fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
        // The failure is wrapped with the context before the base handling runs, and tryEmit
        // reports it without suspending.
        errorChannel.tryEmit(ErrorEvent(ResourceMessageException(this.context, e)))
        super.handleCoroutineException(context, e)
    }

    /** The camera's frames. */
    fun frames(): SharedFlow<FrameSource> = frameChannel

    /** Keeps the preview's texture, released when this controller stops. */
    internal fun onTextureAvailable(texture: SurfaceTexture) {
        surfaceTexture = texture
    }

    /**
     * Only attaches the texture and does not store it, so doStop releases it only if
     * onTextureAvailable was given it too.
     */
    internal fun openCamera(surfaceTexture: SurfaceTexture) {
        cameraController.attachSurface(surfaceTexture)
    }
}
