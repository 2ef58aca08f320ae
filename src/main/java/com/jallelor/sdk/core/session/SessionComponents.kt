package com.jallelor.sdk.core.session

import android.content.Context
import Rb.c_2
import com.jallelor.sdk.core.cache.CallbackCache
import com.jallelor.sdk.core.capture.IntProcessor
import com.jallelor.sdk.core.flow3.AssuranceProvider
import com.jallelor.sdk.core.components.BridgedCameraSource
import com.jallelor.sdk.core.camera.CameraParams2
import com.jallelor.sdk.core.components.ContextValueSource
import com.jallelor.sdk.core.components.DefaultSensorBridge
import com.jallelor.sdk.core.flow3.FaceFeatureFlowHost
import com.jallelor.sdk.core.callbacks.ListenerProvider
import com.jallelor.sdk.core.flow3.SensorSampler
import com.jallelor.sdk.core.flow3.SensorTypes
import com.jallelor.sdk.core.components.UiFlowHost
import com.jallelor.sdk.core.flow3.UiStateHandler
import com.jallelor.sdk.core.callbacks.ZoomController
import com.jallelor.sdk.core.config.RenderConfig
import com.jallelor.sdk.core.config.SessionFactory as SessionParams
import com.jallelor.sdk.core.config.SessionComponents as ConfigSessionComponents
import com.jallelor.sdk.core.state.Abortable
import com.jallelor.sdk.core.callbacks.StartListener
import com.jallelor.sdk.core.state.DisplayInfo
import com.jallelor.sdk.core.action.Callback
import com.jallelor.sdk.core.state.FlowProvider
import com.jallelor.sdk.core.cache.SessionConfig
import com.jallelor.sdk.core.options.SourceHandle
import com.jallelor.sdk.core.state.CameraSource
import com.jallelor.sdk.core.flow3.FlowRepository
import com.jallelor.sdk.core.state.ListenerSource
import com.jallelor.sdk.core.state.SdkLifecycle
import com.jallelor.sdk.core.state.Sensor2
import com.jallelor.sdk.core.flow3.SensorBridge
import com.jallelor.sdk.core.state.SensorSource
import com.jallelor.sdk.core.state.SessionFlows
import com.jallelor.sdk.core.state.SessionHost
import com.jallelor.sdk.core.state.Signer
import com.jallelor.sdk.core.state.ValueSetSource
import com.jallelor.sdk.core.state.ZoomSource
import com.jallelor.sdk.core.util.BaseController
import xa.L_2
import xa.M_2

/**
 * Wires one session's components together. Eager properties run in declaration order during
 * construction and call getContext() and getTimer(), so the lazy delegates behind those getters
 * must stay declared above them.
 */
class SessionComponents(
    private val config: SessionParams,
    private val name: String,
    private val label: String,
    private val settings: CameraParams2,
    private val handler: SessionConfig,
) : ConfigSessionComponents {

    private val lazyContext by lazy { config.getContext() }
    private val lazyController by lazy { SessionFlows() }
    private val lazyRuntime by lazy { DisplayInfo() }
    private val staticHolder = UiStateHandler()
    private val lazySession: SessionHost by lazy {
        UiFlowHost(
            getContext(),
            getTimer().faceState(),
            getTimer().cameraState(),
            L_2(getTimer().uiEvents()),
            getTimer().captureEvents(),
            getTimer().sensorEvents(),
            getLogger().uiOptions(),
            getTimer().progressState(),
            L_2(getTimer().messageEvents()),
            getTimer().resultEvents(),
            getSettings().uiSettings(),
            getDisplay()
        )
    }
    private val lazyCase: ZoomSource by lazy {
        ZoomController(
            getContext(),
            M_2(getTimer().faceState()),
            M_2(getTimer().cameraState()),
            M_2(getTimer().zoomState()),
            getTimer().previewState(),
            L_2(getTimer().zoomEvents()),
            getTimer().focusEvents(),
            getTimer().exposureEvents(),
            getLogger().zoomOptions()
        )
    }
    /**
     * Receives this component set while it may be only partly built. It is safe only because it is
     * forced after construction, through lazyExtends.
     */
    private val lazyFloat: SensorSource by lazy {
        SensorSampler(
            getContext(),
            this,
            getSettings().sensorSettings(),
            M_2(getTimer().sensorState()),
            M_2(getTimer().faceState()),
            L_2(getTimer().sensorEvents()),
            getTimer().sampleEvents(),
            getLogger().sensorOptions(),
            getTimer().samplingState()
        )
    }

    // Sensor type ids the bridge listens to.
    private val pipeline: SensorBridge = DefaultSensorBridge(
        getContext(),
        getTimer().bridgeEvents(),
        getTimer().assuranceState(),
        SensorTypes(setOf(1, 10, 4, 9, 11)),
        getTimer().bridgeState()
    )
    /**
     * Shares the single pipeline instance with intProcessor, so pipeline must stay declared above
     * both.
     */
    private val nativeBridge: CameraSource = BridgedCameraSource(
        pipeline,
        L_2(getTimer().bridgeEvents()),
        getTimer().bridgeState()
    )
    private val intProcessor: IntProcessor = IntProcessor(
        pipeline,
        L_2(getTimer().bridgeEvents()),
        getTimer().bridgeState()
    )
    private val byteSource: ValueSetSource = ContextValueSource(getContext(), getTimer().valueState())
    private val eventSource: Callback<c_2> = CallbackCache.create(getContext())
    /**
     * Must follow eventSource, which it reads. getLogger() returns this value, so nothing that
     * calls getLogger() may run earlier in construction.
     */
    private val telemetry: SourceHandle = eventSource.sourceHandle()

    private val lazyReturn: ListenerSource by lazy {
        ListenerProvider(
            getContext(),
            name,
            label,
            getSettings().listenerSettings(),
            L_2(getTimer().listenerEvents()),
            getTimer().callbackEvents(),
            getTimer().listenerState(),
            getLogger().listenerOptions()
        )
    }
    private val lazyIntFor: FlowProvider by lazy {
        AssuranceProvider(
            getContext(),
            label,
            getSettings(),
            getDisplay(),
            M_2(getTimer().assuranceState()),
            M_2(getTimer().valueState()),
            getLong(),
            handler
        )
    }
    /**
     * First access forces lazySession, lazyCase, lazyFloat, lazyReturn and lazyIntFor as well, so
     * that whole graph is built on the first call to start2, stop2 or release.
     */
    private val lazyExtends: SdkLifecycle by lazy {
        StartListener(
            getContext(),
            getTimer(),
            lazySession,
            lazyCase,
            getLong(),
            lazyFloat,
            lazyReturn,
            lazyIntFor,
            getEventSourceValue(),
            byteSource,
            getStatic()
        )
    }

    /**
     * Built eagerly at construction, after eventSource, whose feature flows it reads.
     */
    private val byteComponent: FaceFeatureFlowHost = FaceFeatureFlowHost(
        getContext(),
        M_2(getTimer().faceState()),
        M_2(getTimer().cameraState()),
        M_2(getTimer().previewState()),
        M_2(getTimer().progressState()),
        M_2(eventSource.featureFlows().faceGroup().faceState()),
        M_2(eventSource.featureFlows().poseGroup().poseState()),
        M_2(eventSource.featureFlows().motionGroup().motionState()),
        M_2(eventSource.featureFlows().lightGroup().lightState()),
        M_2(getTimer().landmarkState()),
        M_2(getTimer().trackingState()),
        L_2(getTimer().featureEvents()),
        L_2(getTimer().detectionEvents()),
        getTimer().featureState()
    )

    override fun getContext(): Context = lazyContext
    override fun getSettings(): CameraParams2 = settings
    override fun getTimer(): SessionFlows = lazyController
    override fun getNetwork(): Sensor2 = staticHolder
    override fun getDisplay(): DisplayInfo = lazyRuntime
    override fun getCamera(): CameraSource = nativeBridge
    override fun getLogger(): SourceHandle = telemetry
    override fun getStorage(): FlowRepository = intProcessor
    /**
     * Delegates to lazyExtends.stop().
     */
    override fun start2() {
        lazyExtends.stop()
    }

    /**
     * Not cached here. Each call asks config again, once for lazyIntFor and once for lazyExtends.
     */
    fun getLong(): Signer = config.getClock()

    fun getStatic(): UiStateHandler = staticHolder

    fun getEventSourceValue(): Callback<c_2> = eventSource

    /**
     * Returns a new SessionFlow on every call. Nothing is kept in this class.
     */
    override fun createFlow(parent: ConfigSessionComponents, params: BaseController, abortable: Abortable): RenderConfig = SessionFlow(
        parent,
        params,
        abortable
    )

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
    }
}
