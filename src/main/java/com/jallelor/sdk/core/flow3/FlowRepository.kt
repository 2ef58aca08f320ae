package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.camera.CameraParams2
import com.jallelor.sdk.core.config.RenderConfig
import com.jallelor.sdk.core.session2.SessionParams
import com.jallelor.sdk.core.state.AudioConfig
import com.jallelor.sdk.core.state.SignalHandler
import com.jallelor.sdk.core.util.BaseController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A session's capture flow: each (session parameters, camera parameters) pair on [params] builds
 * the flow's parts through [createParts] (the frame handler and the capture screen's launcher);
 * the camera's frames on [frames] go to the frame handler, and each true on [ready] opens the
 * capture screen.
 */
class FlowRepository(
    private val params: Flow<Pair<SessionParams, CameraParams2>>,
    private val frames: Flow<Any?>,
    private val ready: Flow<Boolean>,
    private val createParts: (SessionParams, CameraParams2) -> RenderConfig,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseController(dispatcher) {

    /** The current flow's frame handler; null until the first parameters arrive. */
    var signalHandler: SignalHandler? = null
        private set

    /** The current flow's capture screen launcher. */
    private var audioConfig: AudioConfig? = null

    init {
        launch { params.collect(FlowLaunchCollector(this@FlowRepository, this)) }
        launch { CollectFlowLambda(this@FlowRepository)(this) }
    }

    /** The capture screen's ready signal. */
    fun flowSource(): Flow<Boolean> = ready

    /** Replaces the flow's parts with ones built for these parameters; the old frame handler stops. */
    fun handleParams(params: SessionParams, cameraParams: CameraParams2) {
        signalHandler?.stop()
        val parts = createParts(params, cameraParams)
        signalHandler = parts.audio
        audioConfig = parts.video
    }

    override fun doStop() {
        signalHandler?.stop()
    }

    companion object {
        /** The camera's frames. */
        @JvmStatic
        fun createFlow(owner: FlowRepository): Flow<Any?> = owner.frames

        @JvmStatic
        fun accessAudioConfig(owner: FlowRepository): AudioConfig? = owner.audioConfig
    }
}
