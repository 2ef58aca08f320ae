package com.jallelor.sdk.core.session

import android.content.Context
import config.Config
import com.jallelor.sdk.core.action.Callback
import com.jallelor.sdk.core.callbacks.ListenerProvider
import com.jallelor.sdk.core.config.SessionFactory as BaseSessionFactory
import com.jallelor.sdk.core.config.SessionComponents as ConfigSessionComponents
import com.jallelor.sdk.core.descriptor.Descriptor
import com.jallelor.sdk.core.flow3.AssuranceProvider
import com.jallelor.sdk.core.flow3.CaptureParts
import com.jallelor.sdk.core.flow3.FlowRepository
import com.jallelor.sdk.core.camera.CameraParams2
import com.jallelor.sdk.core.flow3.CameraOptions
import com.jallelor.sdk.core.flow3.CameraPreviewController
import com.jallelor.sdk.core.flow3.FoldStateMonitor
import com.jallelor.sdk.core.flow3.SensorBridge
import com.jallelor.sdk.core.flow3.SensorSampler
import com.jallelor.sdk.core.flow3.SensorTypes
import com.jallelor.sdk.core.flow3.Streamer
import com.jallelor.sdk.core.flow3.UiStateHandler
import com.jallelor.sdk.core.report.SessionFactory2
import com.jallelor.sdk.core.report.SessionView
import com.jallelor.sdk.core.session2.SessionParams
import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.cache.CaptureSource
import app.error2.Certificate
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import com.jallelor.sdk.core.cache.AssuranceSource
import com.jallelor.sdk.core.cache.SessionConfig
import com.jallelor.sdk.core.state.DisplayInfo
import com.jallelor.sdk.core.state.FlowProvider
import com.jallelor.sdk.core.state.ListenerSource
import com.jallelor.sdk.core.state.SdkLifecycle
import com.jallelor.sdk.core.state.SensorSource
import com.jallelor.sdk.core.state.SessionFlows
import com.jallelor.sdk.core.state.SessionHost
import com.jallelor.sdk.core.state.State
import com.jallelor.sdk.core.state.Signer
import com.jallelor.sdk.core.state2.SessionController
import com.jallelor.sdk.core.telemetry.EventReporter
import flow.EventChannel
import flow.StateChannel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.error2.SessionConfig as LaunchSettings

/**
 * Wires one session's components together. Eager properties run in declaration order during
 * construction and call getContext() and getTimer(), so the lazy delegates behind those getters
 * must stay declared above them.
 */
class SessionComponents(
    private val config: BaseSessionFactory,
    private val name: String,
    private val label: String,
    private val settings: LaunchSettings,
    private val handler: SessionConfig,
) : ConfigSessionComponents {

    private val lazyContext by lazy { config.getContext() }
    private val lazyController: SessionFlows by lazy(FinalFactory)
    private val lazyRuntime: Descriptor? by lazy(IntResultFactory)
    private val staticHolder = UiStateHandler()
    // The camera: it opens on the preview and reports its state, sizes and events.
    private val lazySession: SessionHost by lazy {
        CameraPreviewController(
            getContext(),
            state(getTimer().getCameraState()),
            state(getTimer().getSizeState()),
            getTimer().getConfigChannel(),
            events(getTimer().getCameraChannel()),
            events(getTimer().getCaptureChannel()),
            getLogger().getCameraCallback(),
            state(getTimer().getRetryState()),
            getTimer().getRequestChannel(),
            events(getTimer().getCameraChannel()),
            CameraOptions.CameraSourceConfig(getSettings().cameraFacing),
            getDisplay(),
            getLogger().getStartListener()
        )
    }
    /**
     * Receives the sensor bridge, which must be built before it is forced, through lazyExtends.
     */
    private val lazyFloat: SensorSource by lazy {
        SensorSampler(
            pipeline,
            events(getTimer().getAnalysisChannel()),
            state(getTimer().getTimeoutState())
        )
    }

    // Sensor type ids the bridge listens to.
    // The sensors listen at the sampler's period once the session is ready to capture; the sensor
    // types present go to the assurance's values.
    private val pipeline: SensorBridge = SensorBridge(
        getContext(),
        events(getTimer().getAnalysisChannel()),
        SensorTypes(setOf(1, 10, 4, 9, 11)),
        combine(state<Long?>(getTimer().getTimeoutState()).filterNotNull(), state<Boolean>(getTimer().getEnabledFlag())) { period, ready -> period to ready },
        getTimer().getThresholdState()
    )
    private val byteSource: SdkLifecycle = FoldStateMonitor(getContext(), state(getTimer().getSoundState()))
    private val eventSource: Callback<Config> = EventReporter.create(getContext())
    /**
     * Must follow eventSource, which it reads. getLogger() returns this value, so nothing that
     * calls getLogger() may run earlier in construction.
     */
    private val telemetry: ListenerProvider = eventSource.getSettings()

    // The streamer: the session's messages go to the server over the socket, its answers come
    // back as the streamer's states through the socket's callback.
    private val lazyReturn: ListenerSource by lazy {
        val relay = StreamerCallback()
        val streamer = Streamer(
            SessionFactory2().createSession(getContext(), name, label, connectionOptions(), getLogger().getZoomController(), relay),
            events(getTimer().getLivenessChannel()),
            state(getTimer().getStatusState()),
            events(getTimer().getProgressChannel()),
            state(getTimer().getConfigState())
        )
        relay.target = streamer.callback
        streamer
    }
    private val lazyIntFor: AssuranceSource by lazy {
        AssuranceProvider(
            getContext(),
            label,
            getSettings(),
            getDisplay(),
            getTimer().getThresholdState(),
            getTimer().getSoundState(),
            getLong(),
            handler
        )
    }
    /**
     * First access forces lazySession, lazyFloat, lazyReturn and lazyIntFor as well, so that whole
     * graph is built on the first call to start2, stop2 or release.
     */
    private val lazyExtends: SessionController by lazy {
        SessionController(
            getContext(),
            getTimer(),
            lazySession,
            pipeline,
            getLong(),
            lazyFloat,
            lazyReturn,
            lazyIntFor,
            getEventSourceValue(),
            byteSource,
            getStatic()
        )
    }

    // The capture flow: each pair of the server's session parameters and the camera's parameters
    // builds its parts (CaptureParts), the camera's frames go to its face step, and the ready flag
    // opens the capture screen.
    private val lazyStorage: FlowRepository by lazy {
        FlowRepository(
            combine(state<SessionParams?>(getTimer().getConfigState()).filterNotNull(), state<CameraParams2?>(getTimer().getCameraState()).filterNotNull()) { params, camera -> params to camera },
            (lazySession as CameraPreviewController).frames(),
            state(getTimer().getEnabledFlag()),
            { params, camera -> CaptureParts(this, params, camera, (lazySession as CameraPreviewController).frames()) }
        )
    }

    override fun getContext(): Context = lazyContext
    override fun getSettings(): LaunchSettings = settings
    override fun getTimer(): FlowProvider = lazyController
    override fun getNetwork(): DisplayInfo = staticHolder
    override fun getDisplay(): Descriptor = lazyRuntime ?: Descriptor(null, null, null, null, null, null, null)
    override fun getCamera(): SensorSource = lazyFloat
    override fun getLogger(): ListenerProvider = telemetry
    /**
     * Delegates to lazyExtends.stop().
     */
    override fun start2() {
        lazyExtends.stop()
        // The capture flow (its face step, flash step and frame streaming) ends with the session.
        getStorage().stop()
    }

    /**
     * Not cached here. Each call asks config again, once for lazyIntFor and once for lazyExtends.
     */
    fun getLong(): Signer = config.getClock()

    fun getStatic(): UiStateHandler = staticHolder

    /** The capture flow, built on the first call. */
    fun getStorage(): FlowRepository = lazyStorage

    fun getEventSourceValue(): Callback<Config> = eventSource

    /**
     * Delegates to lazyExtends.cancel().
     */
    override fun stop2() {
        lazyExtends.cancel()
    }

    /**
     * Delegates to lazyExtends.start().
     */
    override fun release() {
        lazyExtends.start()
        getStorage()
        // The streamer is idle once the session runs; the session connects on that first state.
        state<State?>(getTimer().getStatusState()).compareAndSet(null, State.Idle)
    }

    /**
     * The socket's settings: the server's certificate pins from the launch settings and the
     * connect timeout, the store's timeout in seconds.
     */
    @Suppress("UNCHECKED_CAST")
    private fun connectionOptions(): SessionConfig.Options = SessionConfig.Options(
        settings.keys as List<Certificate>,
        ((getTimer().getTimeoutMillis().value as Long) / 1000).toInt()
    )

    /** Hands the socket's callbacks to the streamer, which is built after the socket. */
    private class StreamerCallback : SessionView.Callback {
        lateinit var target: SessionView.Callback
        override fun onIdle() = target.onIdle()
        override fun onReady() = target.onReady()
        override fun onStopped() = target.onStopped()
        override fun onPaused() = target.onPaused()
        override fun onSessionParams(params: SessionParams) = target.onSessionParams(params)
        override fun onProgress(progress: Double) = target.onProgress(progress)
        override fun onCancelled() = target.onCancelled()
        override fun onError(error: JalleLorException) = target.onError(error)
        override fun onCaptureSource(cameraSource: CaptureSource) = target.onCaptureSource(cameraSource)
    }

    // The store's channels hold untyped values; each part gets them under the type it reads or writes.
    @Suppress("UNCHECKED_CAST")
    private fun <T> state(channel: StateChannel): MutableStateFlow<T> = channel as MutableStateFlow<T>

    @Suppress("UNCHECKED_CAST")
    private fun <T> events(channel: EventChannel): MutableSharedFlow<T> = channel as MutableSharedFlow<T>
}
