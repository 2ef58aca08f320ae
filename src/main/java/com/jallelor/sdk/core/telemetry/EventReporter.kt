/*
 * Turns Capability events into Config payloads and reports each distinct event at most once.
 * ReporterFactory.create builds one Components instance and wires its parts into a
 * DependencyHolder, into a list of property and check objects wrapped by an EventDispatcher, and
 * into the reporter itself. Every event passed to apply reaches the dispatcher's onEvent. Only the
 * first occurrence of each event is then converted and stamped with its type and time. The
 * reportedCallbacks set is the shared state; nothing in this class ever removes entries from it.
 */
package com.jallelor.sdk.core.telemetry

import config.Config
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
import com.jallelor.sdk.core.callbacks.ListenerProvider
import com.jallelor.sdk.core.action.Callback
import com.jallelor.sdk.core.action.Capability
import com.jallelor.sdk.core.camera4.CameraController
import com.jallelor.sdk.core.util.ThreadPoolConfig
import org.json.JSONArray

/**
 * The constructor is private, so instances are obtained only through ReporterFactory.create.
 */
class EventReporter private constructor(
    private val dependencies: ListenerProvider,

    private val callbacks: CameraController,

    private val callbackHandler: EventListener<Config>,

    /**
     * events which have already been reported; each event is reported only once
     */
    private val reportedCallbacks: HashSet<Capability> = hashSetOf(),
) : Callback<Config> {

    override fun getSettings(): ListenerProvider = dependencies
    override fun getMetrics(): CameraController = callbacks

    /**
     * onEvent runs before the duplicate check, so handlers see every occurrence, repeats included;
     * only the returned payload is limited. For example, Connected then Connected gives a Config
     * first and null second.
     */
    override fun apply(event: Capability): Config? {
        // call event handlers
        callbackHandler.onEvent(event)

        // Duplicate detection depends on Capability's equals and hashCode.
        return if (event in reportedCallbacks) null
        else {
            // The event is marked as reported before conversion. If convert throws, the event
            // still counts as reported and later calls return null for it.
            reportedCallbacks += event
            derivedFields(event)
        }
    }

    /**
     * The dispatcher builds the payload, then the two required fields are added to that same
     * object in place.
     */
    private fun derivedFields(event: Capability): Config =
        callbackHandler.convert(event)
            .apply { requiredFields(this, event) }

    /**
     * The type is the event name in lower case, so an event named Streaming is passed to u as
     * "streaming" under "event_type".
     */
    private fun requiredFields(config: Config, event: Capability) {
        // event requires: type, time
        config.u(event.name.lowercase(), "event_type")
        // The timestamp is the moment of first conversion, not when the event first reached
        // onEvent.
        config.u(UtcClock.now(), "timestamp")
    }

    companion object ReporterFactory {
        fun create(context: Context): EventReporter {
            // This single Components instance supplies the dependency holder, every metric source
            // below, and the metrics returned by getMetrics.
            val components = Components.create()
            val eventDependencies = with(components) {
                // The fully qualified camera3.CameraController is a different type from the
                // imported camera4.CameraController.
                DependencyHolder(
                    ChallengeRunner(cameraSession),
                    SuspendingTask(cameraConfig),
                    CallbackTask(tracker),
                    com.jallelor.sdk.core.camera3.CameraController(cameraCapabilities),
                    SuspendingEmitter(cameraCallbacks),
                    StatusHandler(output),
                    ResultHandler(stream),
                )
            }
            // Each entry pairs a label with a source taken from components or context. Some
            // entries also pass a set of Capability values to their base class.
            val callbackTypes = with(components) {
                listOf(
                    MetricProperty("fps", cameraCallbacks.handler, MetricProperty.Aggregation.Average, MetricProperty.Measure.FPS),
                    MetricProperty("total_frame_count", cameraCallbacks.handler, MetricProperty.Aggregation.Count, MetricProperty.Measure.FPS),
                    MetricProperty("frame_mean_encode_time", cameraConfig.key, MetricProperty.Aggregation.Average, MetricProperty.Measure.MILLISECONDS),
                    FlagCheck("encoder_initialized", cameraConfig.format),
                    FlagCheck("encoder_initialized", cameraConfig.format),
                    MetricProperty("fd_mean_detect_time", cameraSession.state, MetricProperty.Aggregation.Average, MetricProperty.Measure.MILLISECONDS),
                    FlagCheck("fd_initialized", cameraSession.settings),
                    ValueCheck("fd_timestamp", cameraSession.listener),
                    ValueCheck("video_stream_ready_timestamp", tracker.source),
                    SessionStateTracker("authentication_capture_time", tracker.widthSpec),
                    SessionStateTracker("face_align_to_stream_time", tracker.heightSpec, streamState = Capability.Streaming),
                    TextLayer("fd_success_rate", cameraSession.surface),
                    CameraSupportedResProperty(cameraCapabilities.previewSizes, setOf(Capability.Connected)),
                    CameraSdkProperty(cameraCapabilities.options, setOf(Capability.Connected)),
                    SentBytesProperty(output.frameResult),
                    StackTraceProperty(setOf(Capability.Streamed)),
                    HoldProperty(stream.details, setOf(Capability.Streamed)),
                    CallbackProperty(setOf(Capability.Connected)),
                    LowRamCheck(context),
                    BatterySensor(context),
                    BatteryChargingCheck(context),
                )
            }
            // The dispatcher over this list becomes callbackHandler, the object that both receives
            // events and converts them into Config.
            val entryConfigs = EventDispatcher(callbackTypes)

            // components is passed where a camera4.CameraController is expected and is returned by
            // getMetrics.
            return EventReporter(eventDependencies, components, entryConfigs)
        }
    }

    class SentBytesProperty(events: ValueHolder<AtomicCounter>) :
        com.jallelor.sdk.core.callback.Sensor2<AtomicCounter>("total_sent_bytes", events) {
        /**
         * Nothing is written while the holder is empty. Otherwise the counter's current value is
         * read at the time onValue runs.
         */
        override fun onValue(event: Config) {
            source.value?.also { event.u(it.counter.get(), label) }
        }
    }

    class CameraSdkProperty(configs: ValueHolder<CameraApi>, events: Set<Capability>) :
        com.jallelor.sdk.core.callback.Sensor2<CameraApi>("camera_sdk",configs, events) {
        override fun onValue(event: Config) {
            // Writes the name of the camera API held in the source, and nothing when it is null.
            source.value?.also { event.u(it.name, label) }
        }
    }

    class CallbackProperty(events: Set<Capability>) :
        com.jallelor.sdk.core.callback.BaseCheck("is_callback", events) {
        override fun onValue(event: Config) {

            // Whenever this check is invoked, it writes true under "is_callback".
            event.putBoolean(label, true)
        }
    }

    class CameraSupportedResProperty(callbacks: ValueHolder<List<Size>>, events: Set<Capability>) :
        com.jallelor.sdk.core.callback.Sensor2<List<Size>>("camera_supported_res", callbacks, events) {
        override fun onValue(event: Config) {
            source.value?.let { // list of sizes
                // Each Size becomes "widthxheight", so 1280 by 720 gives "1280x720". An empty list
                // still writes an empty JSONArray; only a null value is skipped.
                event.u(JSONArray(it.map { size -> "${size.width}x${size.height}" }), label)
            }
        }
    }

    class StackTraceProperty(events: Set<Capability>) :
        com.jallelor.sdk.core.callback.BaseCheck("stacktrace", events) {

        override fun onValue(event: Config) {
            // A null trace writes nothing. Otherwise each stack element's toString becomes one
            // array entry.
            ThreadPoolConfig.stackTrace()?.let {
                event.u(JSONArray(it.map { ste -> ste.toString() }), label)
            }
        }
    }

    class HoldProperty(events: ValueHolder<HoldCheckpointData>, eventType:Set<Capability>) :
        com.jallelor.sdk.core.callback.Sensor2<HoldCheckpointData>("hold", events,eventType) {
        override fun onValue(event: Config) {
            source.value?.let {
                // The checkpoint fields are grouped into a nested Config stored under "hold",
                // rather than written as top-level keys.
                event.u(Config().apply {
                    u(it.numberFrames, "frames_captured")
                    u(it.bestFrameNumber, "best_frame")
                    u(it.maximumQueueSize, "max_queue_size")
                    u(it.finalQueueSize, "final_queue_size")
                    u(it.firstFrameScore, "blur_score_first_frame")
                    u(it.bestFrameScore, "blur_score_best_frame")
                }, label)
            }
        }
    }
}
