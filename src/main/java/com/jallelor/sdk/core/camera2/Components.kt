/*
 * Builds one set of camera objects and keeps them together. create() gives every holder its own
 * new MutableStateFlow, each seeded from Measurement.createDefault(), plus new flag, timer and
 * counter instances. It then passes all the holders to the constructor by position. Four of them
 * are returned through the CameraController getters, and the other three are public properties.
 */
package com.jallelor.sdk.core.camera2

import android.util.Size
import com.jallelor.sdk.core.camera.CameraApi
import com.jallelor.sdk.core.camera4.CameraCallbacks
import com.jallelor.sdk.core.camera4.CameraCapabilities
import com.jallelor.sdk.core.camera4.CameraConfig
import com.jallelor.sdk.core.camera4.CameraController
import com.jallelor.sdk.core.camera4.CameraSession
import com.jallelor.sdk.core.camera4.DetectorSpec
import com.jallelor.sdk.core.camera4.FrameProvider
import com.jallelor.sdk.core.camera4.FrameSource
import com.jallelor.sdk.core.checkpoint.AtomicCounter
import com.jallelor.sdk.core.checkpoint.Counter
import com.jallelor.sdk.core.checkpoint.ElapsedTimer
import com.jallelor.sdk.core.checkpoint.HoldCheckpointData
import com.jallelor.sdk.core.checkpoint.TimedFlag
import com.jallelor.sdk.core.checkpoint.ToggleFlag
import com.jallelor.sdk.core.checkpoint.ValueHolder
import com.jallelor.sdk.core.util.Measurement
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Contains DI components.
 */
class Components(
    private val cameraConfig: CameraConfig,
    private val cameraSession: CameraSession,
    val tracker: FrameProvider,
    private val cameraCapabilities: CameraCapabilities,
    private val cameraCallbacks: CameraCallbacks,
    val output: FrameSource,
    val stream: DetectorSpec,
) : CameraController {

    /**
     * Each getter returns the object passed in at construction, so repeated calls return that same
     * instance and nothing is created on demand.
     */
    override fun getCameraConfig(): CameraConfig = cameraConfig
    override fun getCameraSession(): CameraSession = cameraSession
    override fun getCameraCapabilities(): CameraCapabilities = cameraCapabilities
    override fun getCameraCallbacks(): CameraCallbacks = cameraCallbacks

    companion object {
        fun create(): Components {
            // MutableStateFlow is called once per holder rather than one result being shared across holders.
            val flowFactory = MutableStateFlow(Measurement.createDefault())
            val toggle = ToggleFlag()
            // RouteHolder becomes the cameraConfig argument, because the final constructor call
            // matches arguments by position.
            val router = RouteHolder(flowFactory, toggle)

            val factory = MutableStateFlow(Measurement.createDefault())
            val outputFlowFactory = MutableStateFlow(Measurement.createDefault())
            val inputSourceGetter = ToggleFlag()
            val inputStreamSource = TimedFlag()
            val sourceFlag = Counter()
            // SessionHolder fills the cameraSession position.
            val session = SessionHolder(factory, outputFlowFactory, inputSourceGetter, inputStreamSource, sourceFlag)

            val cameraModeFlag = ElapsedTimer()
            val cameraModeSource = ElapsedTimer()
            val cameraSource = TimedFlag()
            // ChannelPair becomes the public tracker property.
            val source = ChannelPair(cameraModeFlag, cameraModeSource, cameraSource)

            val factoryA = MutableStateFlow(Measurement.createDefault())
            val cameraController = ValueHolder<List<Size>>()
            val cameraModeSwitch = ValueHolder<CameraApi>()
            // CameraParams fills the cameraCapabilities position, and its two ValueHolders are
            // built with no argument.
            val cameraConfig = CameraParams(factoryA, cameraController, cameraModeSwitch)

            val factoryB = MutableStateFlow(Measurement.createDefault())
            // ConfigHolder fills the cameraCallbacks position.
            val cameraConfigSource = ConfigHolder(factoryB)

            val counter = AtomicCounter()
            val counterHolder = ValueHolder(counter)
            // StreamHolder receives the AtomicCounter only through the ValueHolder that wraps it.
            val output = StreamHolder(counterHolder)

            val streamSource = ValueHolder<HoldCheckpointData>()
            val stream = FlowSource(streamSource)

            // Arguments here are positional, so reordering these locals or the constructor
            // parameters would change which holder each getter or property returns wherever the
            // types still match.
            return Components(router, session, source, cameraConfig, cameraConfigSource, output, stream)
        }
    }
}
