package com.jallelor.sdk.core.camera2

import android.util.Size
import com.jallelor.sdk.core.camera.CameraApi
import com.jallelor.sdk.core.camera4.CameraCapabilities
import com.jallelor.sdk.core.camera4.CameraConfig
import com.jallelor.sdk.core.camera4.CameraController
import com.jallelor.sdk.core.camera4.CameraSession
import com.jallelor.sdk.core.camera4.DetectorSpec
import com.jallelor.sdk.core.camera4.FrameProvider
import com.jallelor.sdk.core.camera4.FrameSource
import com.jallelor.sdk.core.camera4.Router
import com.jallelor.sdk.core.checkpoint.AtomicCounter
import com.jallelor.sdk.core.checkpoint.Counter
import com.jallelor.sdk.core.checkpoint.ElapsedTimer
import com.jallelor.sdk.core.checkpoint.HoldCheckpointData
import com.jallelor.sdk.core.checkpoint.TimedFlag
import com.jallelor.sdk.core.checkpoint.ToggleFlag
import com.jallelor.sdk.core.checkpoint.ValueHolder
import com.jallelor.sdk.core.util.Measurement
import xa.T_2

/**
 * Contains DI components.
 */
internal class Components(
    override val router: Router,
    override val session: CameraSession,
    val tracker: FrameProvider,
    override val source: CameraCapabilities,
    override val config: CameraConfig,
    val output: FrameSource,
    val stream: DetectorSpec,
) : CameraController {

    companion object {
        /**
         * Each call constructs its own flags, counters and holders, so two results share none of
         * them.
         */
        fun create(): Components {
            // T_2.c is called once per holder rather than one result being shared across holders.
            val flowFactory = T_2.c(Measurement.Factory.dispatch())
            val toggle = ToggleFlag()
            val router = RouteHolder(flowFactory, toggle)

            val factory = T_2.c(Measurement.Factory.dispatch())
            val outputFlowFactory = T_2.c(Measurement.Factory.dispatch())
            val inputSourceGetter = ToggleFlag()
            val inputStreamSource = TimedFlag()
            val sourceFlag = Counter()
            val session = SessionHolder(factory, outputFlowFactory, inputSourceGetter, inputStreamSource, sourceFlag)

            val cameraModeFlag = ElapsedTimer()
            val cameraModeSource = ElapsedTimer()
            val cameraSource = TimedFlag()
            val source = ChannelPair(cameraModeFlag, cameraModeSource, cameraSource)

            val factoryA = T_2.c(Measurement.Factory.dispatch())
            val cameraController = ValueHolder<List<Size>>()
            val cameraModeSwitch = ValueHolder<CameraApi>()
            val cameraConfig = CameraParams(factoryA, cameraController, cameraModeSwitch)

            val factoryB = T_2.c(Measurement.Factory.dispatch())
            val cameraConfigSource = ConfigHolder(factoryB)

            val counter = AtomicCounter()
            // Unlike the other ValueHolders, this one is given a starting value, the counter built
            // just above.
            val counterHolder = ValueHolder(counter)
            val output = StreamHolder(counterHolder)

            val streamSource = ValueHolder<HoldCheckpointData>()
            val stream = FlowSource(streamSource)

            // Arguments are positional: the ChannelPair fills tracker, CameraParams fills source
            // and ConfigHolder fills config, so reordering parameters or renaming locals changes
            // which component lands where.
            return Components(router, session, source, cameraConfig, cameraConfigSource, output, stream)
        }
    }
}
