package com.jallelor.sdk.core.telemetry

import Rb.a_2
import Rb.c_2
import android.content.Context
import android.util.Size
import com.jallelor.sdk.core.callback.BatteryChargingCheck
import com.jallelor.sdk.core.callback.BatterySensor
import com.jallelor.sdk.core.callback.FlagCheck
import com.jallelor.sdk.core.callback.LowRamCheck
import com.jallelor.sdk.core.callback.MetricProperty
import com.jallelor.sdk.core.callback.SessionStateTracker
import com.jallelor.sdk.core.callback.TextLayer
import com.jallelor.sdk.core.callback.ValueCheck
import com.jallelor.sdk.core.camera.CameraApi
import com.jallelor.sdk.core.camera2.Components
import com.jallelor.sdk.core.camera3.CallbackTask
import com.jallelor.sdk.core.camera3.ChallengeRunner
import com.jallelor.sdk.core.camera3.DependencyHolder
import com.jallelor.sdk.core.camera3.ResultHandler
import com.jallelor.sdk.core.camera3.StatusHandler
import com.jallelor.sdk.core.camera3.SuspendingEmitter
import com.jallelor.sdk.core.camera3.SuspendingTask
import com.jallelor.sdk.core.checkpoint.AtomicCounter
import com.jallelor.sdk.core.checkpoint.HoldCheckpointData
import com.jallelor.sdk.core.checkpoint.ValueHolder
import com.jallelor.sdk.core.codec.UtcClock
import com.jallelor.sdk.core.dispatch.EventDispatcher
import com.jallelor.sdk.core.events.EventListener
import com.jallelor.sdk.core.metrics.MetricSource
import com.jallelor.sdk.core.action.Callback
import com.jallelor.sdk.core.action.Capability
import com.jallelor.sdk.core.system.EventProvider
import com.jallelor.sdk.core.util.ThreadPoolConfig
import xa.M_2

/**
 * The seen-event set is never cleared here, so a second report of the same event needs a new
 * reporter.
 */
class EventReporter private constructor(
    private val dependencies: MetricSource,

    private val callbacks: EventProvider,

    private val callbackHandler: EventListener<c_2>,

    /**
     * events which have already been reported; each event is reported only once
     */
    private val reportedCallbacks: HashSet<Capability> = hashSetOf(),
) : Callback {

    override val settings: EventProvider get() = callbacks
    override val metrics: MetricSource get() = dependencies

    /**
     * The listener is notified before the duplicate check, so it sees every occurrence of an
     * event, repeats included.
     */
    override fun call(event: Capability): Any? {
        // call event handlers
        callbackHandler.onEvent(event)

        // Returns null for an event already seen, so each event's fields are produced only once
        // per reporter; the listener above still gets every repeat.
        return if (event in reportedCallbacks) null
        else {
            reportedCallbacks += event
            derivedFields(event)
        }
    }

    /**
     * The required fields are applied after transform, so they are written last.
     */
    private fun derivedFields(event: Capability): c_2 =
        callbackHandler.transform(event)
            .apply { requiredFields(this, event) }

    /**
     * Capability.Connected gives "connected"; Kotlin's lowercase() ignores the device locale, so
     * the value does not vary by locale.
     */
    private fun requiredFields(config: c_2, event: Capability) {
        // event requires: type, time
        config.u(event.name.lowercase(), "event_type")
        config.u(UtcClock.now(), "timestamp")
    }

    companion object ReporterFactory {
        /**
         * The same Components instance feeds the dependencies, every metric source and the
         * settings, so they all observe one camera and detector session.
         */
        fun create(context: Context): EventReporter {
            val components = Components.create()
            val eventDependencies = with(components) {
                DependencyHolder(
                    ChallengeRunner(detectorSystem),
                    SuspendingTask(cameraSystem),
                    CallbackTask(imageCapture),
                    com.jallelor.sdk.core.camera3.CameraController(cameraProperties),
                    SuspendingEmitter(cameraCallback),
                    StatusHandler(imageMetadata),
                    ResultHandler(detector),
                )
            }
            // Both frame metrics read the same frame source: "fps" averages it and
            // "total_frame_count" counts it.
            val callbackTypes = with(components) {
                listOf(
                    MetricProperty("fps", M_2(cameraCallback.frames), MetricProperty.Aggregation.Average, MetricProperty.Measure.FPS),
                    MetricProperty("total_frame_count", M_2(cameraCallback.frames), MetricProperty.Aggregation.Count, MetricProperty.Measure.FPS),
                    MetricProperty("frame_mean_encode_time", M_2(cameraSystem.encodeTimes), MetricProperty.Aggregation.Average, MetricProperty.Measure.MILLISECONDS),
                    FlagCheck("encoder_initialized", cameraSystem.encoderInitialized),
                    FlagCheck("encoder_initialized", cameraSystem.encoderInitialized),
                    MetricProperty("fd_mean_detect_time", M_2(detectorSystem.detectTimes), MetricProperty.Aggregation.Average, MetricProperty.Measure.MILLISECONDS),
                    FlagCheck("fd_initialized", detectorSystem.initialized),
                    ValueCheck("fd_timestamp", detectorSystem.timestamp),
                    ValueCheck("video_stream_ready_timestamp", imageCapture.streamReady),
                    SessionStateTracker("authentication_capture_time", imageCapture.captureTime),
                    SessionStateTracker("face_align_to_stream_time", imageCapture.alignToStreamTime, event = Capability.Streaming),
                    TextLayer("fd_success_rate", detectorSystem.successRate),
                    CameraSupportedResProperty(cameraProperties.supportedResolutions, setOf(Capability.Connected)),
                    CameraSdkProperty(cameraProperties.cameraApi, setOf(Capability.Connected)),
                    SentBytesProperty(imageMetadata.sentBytes),
                    StackTraceProperty(setOf(Capability.Streamed)),
                    HoldProperty(detector.hold, setOf(Capability.Streamed)),
                    CallbackProperty(setOf(Capability.Connected)),
                    LowRamCheck(context),
                    BatterySensor(context),
                    BatteryChargingCheck(context),
                )
            }
            // The dispatcher becomes the reporter's listener, so each of these properties is
            // offered every event passed to call.
            val entryConfigs = EventDispatcher(callbackTypes)

            return EventReporter(eventDependencies, components, entryConfigs)
        }
    }

    /**
     * Reads the counter at the time of the event and writes no field while no counter is held.
     */
    class SentBytesProperty(events: ValueHolder<AtomicCounter>) :
        com.jallelor.sdk.core.callback.Sensor2<AtomicCounter>("total_sent_bytes", events) {
        override fun call(event: Any) {
            event as c_2
            source.value?.also { event.u(it.count.get(), name) }
        }
    }

    /**
     * Writes the API's name and nothing while no camera API is known; it is registered only for
     * Connected.
     */
    class CameraSdkProperty(configs: ValueHolder<CameraApi>, events: Set<Capability>) :
        com.jallelor.sdk.core.callback.Sensor2<CameraApi>("camera_sdk",configs, events) {
        override fun call(event: Any) {
            event as c_2
            source.value?.also { event.u(it.name, name) }
        }
    }

    /**
     * Always writes true for Connected. v takes the key first, unlike u.
     */
    class CallbackProperty(events: Set<Capability>) :
        com.jallelor.sdk.core.callback.BaseCheck("is_callback", events) {
        override fun call(event: Any) {
            event as c_2

            event.v(name, true)
        }
    }

    /**
     * Each size becomes "WIDTHxHEIGHT", so 1920 by 1080 gives "1920x1080"; no field is written
     * while the list is null.
     */
    class CameraSupportedResProperty(callbacks: ValueHolder<List<Size>>, events: Set<Capability>) :
        com.jallelor.sdk.core.callback.Sensor2<List<Size>>("camera_supported_res", callbacks, events) {
        override fun call(event: Any) {
            event as c_2
            source.value?.let { // list of sizes
                event.u(a_2(it.map { size -> "${size.width}x${size.height}" }), name)
            }
        }
    }

    /**
     * No field is written when no stack trace is returned; it is registered only for Streamed.
     */
    class StackTraceProperty(events: Set<Capability>) :
        com.jallelor.sdk.core.callback.BaseCheck("stacktrace", events) {

        override fun call(event: Any) {
            event as c_2
            ThreadPoolConfig.stackTrace()?.let {
                event.u(a_2(it.map { ste -> ste.toString() }), name)
            }
        }
    }

    /**
     * Nests the six hold values under "hold" rather than adding them at the top level; no field is
     * written while no hold data is held.
     */
    class HoldProperty(events: ValueHolder<HoldCheckpointData>, eventType:Set<Capability>) :
        com.jallelor.sdk.core.callback.Sensor2<HoldCheckpointData>("hold", events,eventType) {
        override fun call(event: Any) {
            event as c_2
            source.value?.let {
                event.u(c_2().apply {
                    u(it.framesCaptured, "frames_captured")
                    u(it.bestFrame, "best_frame")
                    u(it.maxQueueSize, "max_queue_size")
                    u(it.finalQueueSize, "final_queue_size")
                    u(it.blurScoreFirstFrame, "blur_score_first_frame")
                    u(it.blurScoreBestFrame, "blur_score_best_frame")
                }, name)
            }
        }
    }
}
