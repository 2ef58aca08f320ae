package com.jallelor.sdk.core.state2

import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.bytes.ConnectionState
import com.jallelor.sdk.core.bytes.WrappedException
import com.jallelor.sdk.core.capture.CaptureSource
import com.jallelor.sdk.core.cache.AssuranceSource
import com.jallelor.sdk.core.cache.FrameType
import com.jallelor.sdk.core.flow3.SensorSample
import com.jallelor.sdk.core.logging.LogUtil
import com.jallelor.sdk.core.session2.SessionParams
import com.jallelor.sdk.core.state.Abortable
import com.jallelor.sdk.core.state.EncodedFrame
import com.jallelor.sdk.core.state.FlowController
import com.jallelor.sdk.core.state.FlowProvider
import com.jallelor.sdk.core.state.DoubleOps
import com.jallelor.sdk.core.state.Signer
import com.jallelor.sdk.core.state.StreamEvent
import com.jallelor.sdk.core.state.VideoData
import com.jallelor.sdk.core.util.BaseController
import com.jallelor.sdk.core.util.TagProvider
import w8.k_2
import kotlin.coroutines.CoroutineContext

/**
 * Turns each encoded frame into a VideoFrame stream event, attaching a signature, sensor samples,
 * crop and device. Failures are reported through the errors channel.
 */
class SessionController(
    flowProvider: FlowProvider,
    signer: Signer,
    doubleOps: DoubleOps,
    connectionState: ConnectionState,
    errors: k_2,
) : BaseController(),
    FlowController {

    private val bitmapSource = flowProvider
    private val networkClient = signer
    private val doubleHandler = doubleOps
    private val sessionState = connectionState
    private val channel2     = errors

    // region frame handler

    private suspend fun onFrameEncoded(
        controller : SessionController,
        frame      : EncodedFrame,
    ) {

        val tag = TagProvider.dispatch(arrayOf<Any?>(controller), -1006409602, 1006409602,
            System.currentTimeMillis().toInt()) as String

        val frameSize = (EncodedFrame.dispatch(arrayOf<Any?>(frame), -638760189, 638760190,
            System.identityHashCode(frame)) as ByteArray).size

        "onFrameEncoded -> streamer \uD83D\uDED2 frame size=" + frameSize

        /** region runtime: sign the frame's data */
        var bytes: ByteArray? = null

        // Frames are signed only when the connection state is not UNSUPPORTED. Otherwise bytes
        // stays null and the frame is still emitted without a signature.
        if (controller.sessionState != ConnectionState.UNSUPPORTED) {
            try {
                bytes = controller.networkClient
                    .sign(EncodedFrame.dispatch(arrayOf<Any?>(frame), -638760189, 638760190,
                        System.identityHashCode(frame)) as ByteArray)
            } catch (throwable: WrappedException) {
                // A signing failure is logged and swallowed, so the frame still goes out with a
                // null signature. Only WrappedException is caught here; anything else from sign
                // propagates.
                throwable.printStackTrace()

                val errorTag = TagProvider.dispatch(arrayOf<Any?>(controller), -1006409602, 1006409602,
                    System.currentTimeMillis().toInt()) as String

                LogUtil.dispatch(arrayOf<Any?>(errorTag, throwable.localizedMessage), -627895517, 627895517,
                    System.currentTimeMillis().toInt())
            }
        }

        /** endregion runtime: sign the frame's data */

        val params = controller.bitmapSource.sessionParams
            .value ?: return

        // If the session params, their capture source or that source's device are null, the frame
        // is dropped with no event and no error reported.
        val device = SessionParams.dispatch(arrayOf<Any?>(params), 981166953, -981166953,
            System.identityHashCode(params)) as CaptureSource? ?: return

        val device2 = device
            .device ?: return

        try {
            // The sensor samples attached to the frame depend on a Long and a Boolean read from
            // the frame itself.
            val sensorData = controller.doubleHandler.collectSamples(
                EncodedFrame.dispatch(arrayOf<Any?>(frame), -975673421, 975673423,
                    System.identityHashCode(frame)) as Long,
                EncodedFrame.dispatch(arrayOf<Any?>(frame), -1655567965, 1655567965,
                    System.identityHashCode(frame)) as Boolean,
            )

            val sensorDataStr = StringBuffer()
            for (sample in sensorData) {
                if (sensorDataStr.length > 0) {
                    sensorDataStr.append(",")
                }
                sensorDataStr.append(SensorSample.dispatch(arrayOf<Any?>(sample), -895296046, 895296052,
                    System.identityHashCode(sample)) as Int)
            }

            // Remains of a debug trace; the values are not used.
            TagProvider.dispatch(arrayOf<Any?>(controller), -1006409602, 1006409602,
                System.currentTimeMillis().toInt()) as String
            EncodedFrame.dispatch(arrayOf<Any?>(frame), -975673421, 975673423,
                System.identityHashCode(frame)) as Long
            sensorData.firstOrNull()?.let {
                SensorSample.dispatch(arrayOf<Any?>(it), 679013915, -679013911, System.identityHashCode(it)) as Long
            }
            sensorData.lastOrNull()?.let {
                SensorSample.dispatch(arrayOf<Any?>(it), 679013915, -679013911, System.identityHashCode(it)) as Long
            }

            // The frame is tagged SUPPLEMENTARY or AUTHENTICATION from its isSupplementary flag. A
            // null crop rect gives a null normalized crop in VideoData rather than skipping the
            // frame.
            controller.bitmapSource.eventSink
                .emit(StreamEvent.VideoFrame(VideoData(
                    frame.data,
                    frame.timestamp,
                    sensorData,
                    controller.bitmapSource
                        .cropRect
                        .value
                        ?.normalized,
                    frame.roi,
                    bytes,
                    device2,
                    if (frame.isSupplementary) FrameType.SUPPLEMENTARY else FrameType.AUTHENTICATION,
                    frame.streamFinish,
                )))
        } catch (e: JalleLorException) {
            // An JalleLorException from sample collection or from emitting is sent to the error
            // channel as a failure instead of being rethrown. Other exception types still
            // propagate out of this suspend function.
            controller.channel2.c(Outcome.Failure(e))
        }
    }
    // endregion frame handler

    private fun setInterval(interval: Double) {
        dispatch(arrayOf<Any?>(this, interval), -564773256, 564773282, System.identityHashCode(this))
    }

    private fun readState(): Any? =
        dispatch(arrayOf<Any?>(this), -894967869, 894967892, System.identityHashCode(this))

    private fun resetState() {
        dispatch(arrayOf<Any?>(this), 2129256617, -2129256608, System.identityHashCode(this))
    }

    private fun readResult(): Any? =
        dispatch(arrayOf<Any?>(this), 1514251586, -1514251562, System.identityHashCode(this))

    // region base controller iface impl
    override fun cancel() {
        dispatch(arrayOf<Any?>(this), 301577610, -301577591, System.identityHashCode(this))
    }

    override fun doStop() {
        dispatch(arrayOf<Any?>(this), 1123889284, -1123889252, System.identityHashCode(this))
    }

    override fun handleCoroutineException(_ctx: CoroutineContext, throwable: Throwable) {
        dispatch(arrayOf<Any?>(this, _ctx, throwable), 1577819198, -1577819161, System.identityHashCode(this))
    }

    override fun start() {
        dispatch(arrayOf<Any?>(this), -1011318780, 1011318807, System.identityHashCode(this))
    }
    /** endregion base controller iface impl*/

    companion object {
        /**
         * The companion accessors take the controller as an explicit argument, so they can be
         * called statically without an instance receiver.
         */
        @JvmStatic
        fun getErrors(controller: SessionController): k_2 =
            dispatch(arrayOf<Any?>(controller), -765943308, 765943324, System.currentTimeMillis().toInt()) as k_2

        @JvmStatic
        fun getDoubleOps(controller: SessionController): DoubleOps =
            dispatch(arrayOf<Any?>(controller), 494188232, -494188198, System.currentTimeMillis().toInt()) as DoubleOps

        @JvmStatic
        fun postEvent(controller: SessionController, event: Any?) {
            dispatch(arrayOf<Any?>(controller, event), -744471688, 744471716, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun getAssuranceSource(controller: SessionController): AssuranceSource =
            dispatch(arrayOf<Any?>(controller), -994992040, 994992046,
                System.currentTimeMillis().toInt()) as AssuranceSource

        @JvmStatic
        fun postUpdate(controller: SessionController, update: Any?) {
            dispatch(arrayOf<Any?>(controller, update), 1377561936, -1377561906, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun getAbortable(controller: SessionController): Abortable =
            dispatch(arrayOf<Any?>(controller), 1421495465, -1421495444, System.currentTimeMillis().toInt()) as Abortable
    }
}
