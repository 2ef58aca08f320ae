package com.jallelor.sdk.core.flow3

import android.graphics.SurfaceTexture
import android.util.Size
import app.error2.Orientation
import app.error2.SessionConfig as LaunchSettings
import com.jallelor.sdk.core.callbacks.ScaleListener
import com.jallelor.sdk.core.camera.Camera2
import com.jallelor.sdk.core.camera.CameraApi
import com.jallelor.sdk.core.defaults.CameraPreviewController as ScreenCamera
import com.jallelor.sdk.core.state.DisplayInfo
import com.jallelor.sdk.core.camera.CameraParams2
import com.jallelor.sdk.core.camera.FrameSource
import com.jallelor.sdk.core.codec3.CodecSelector
import com.jallelor.sdk.core.codec3.VideoEncoder
import com.jallelor.sdk.core.config.RenderConfig
import com.jallelor.sdk.core.config.SessionComponents
import com.jallelor.sdk.core.defaults.ActivityLauncher
import com.jallelor.sdk.core.flags.FlagSet
import com.jallelor.sdk.core.flags.ViewSession
import com.jallelor.sdk.core.implements_.ConfigFlag
import com.jallelor.sdk.core.session2.SessionParams
import com.jallelor.sdk.core.state.AnimationBase
import com.jallelor.sdk.core.state.CropRect
import com.jallelor.sdk.core.state.FaceTargets
import com.jallelor.sdk.core.flow2.CountdownFlows
import com.jallelor.sdk.core.flow2.FlowHost
import com.jallelor.sdk.core.state.CountdownEvents
import com.jallelor.sdk.core.state.AudioConfig
import com.jallelor.sdk.core.state.FrameEncoded
import com.jallelor.sdk.core.state.LastFrameHold
import com.jallelor.sdk.core.state.Outcome
import com.jallelor.sdk.core.state.Region
import com.jallelor.sdk.core.state.Message2
import com.jallelor.sdk.core.state.Result2
import com.jallelor.sdk.core.state.Result3
import com.jallelor.sdk.core.state.SessionEvent
import com.jallelor.sdk.core.state.SignalHandler
import com.jallelor.sdk.core.state.Update
import events.EventSink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * One capture flow's parts, built by FlowRepository for each pair of the server's session
 * parameters and the camera's parameters (the components' createFlow): the face step
 * ([CaptureSession], the frame handler) with the flash step it stops ([Session], its timer), and the
 * capture screen's launcher ([ActivityLauncher]) with the screen's session, whose updates are
 * what the view shows and whose results go back to the session controller.
 */
class CaptureParts(
    components: SessionComponents,
    params: SessionParams,
    cameraParams: CameraParams2,
    frames: Flow<FrameSource>,
) : RenderConfig {

    private val context = components.getContext()
    private val store = components.getTimer()
    /** The screen's orientation, the one the launch settings ask for. */
    private val orientation = MutableStateFlow<Orientation?>(components.getSettings().orientation)

    /** The capture screen's session: what the view shows comes in, how the capture ended goes out. */
    @Suppress("UNCHECKED_CAST")
    val screen: Screen = Screen(
        // The camera the screen's GL view shows: the view's preview surface goes to the session's camera.
        ScreenCamera(store.getRequestChannel() as MutableSharedFlow<SurfaceTexture?>, cameraParams),
        components.getSettings(),
        FrameHeight(),
        FrameHeight(),
        components.getLogger().getScaleListener(),
        MutableSharedFlow(replay = 1),
        MutableSharedFlow(replay = 1),
        MutableSharedFlow(replay = 1),
        MutableSharedFlow(replay = 1),
        emptyFlow(),
        emptyFlow(),
        store.getSceneChannel() as MutableSharedFlow<Update>,
        store.getResultChannel() as MutableSharedFlow<Result2>,
        emptyFlow(),
        components.getNetwork(),
        FlagSet(false),
    )

    /** What the flash step gives the view: its colours, idle frames' analysis and view states. */
    private val flashStates = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    /**
     * The face capture the flash step measures each frame with (its light, lighting model and score), rebuilt for each
     * camera and parameters; its camera requests go to the camera (the config channel), the camera's events come in.
     */
    @Suppress("UNCHECKED_CAST")
    private val capture = CaptureCoordinator(context, store.getConfigState() as StateFlow<SessionParams?>,
        store.getConfigChannel() as MutableSharedFlow<Result3>, store.getRetryState() as StateFlow<CameraApi?>,
        store.getCaptureChannel() as SharedFlow<*>, components.getDisplay(), components.getSettings())

    /** The flash step: its colours from the server's sequence and timing, its lux frames to the server. */
    @Suppress("UNCHECKED_CAST")
    val flash = Session(
        context,
        params.externalKey,
        params.format,
        store.getLivenessChannel() as MutableSharedFlow<Message2>,
        flashStates,
        // An idle frame goes to the view as it is.
        { frame -> frame },
        ConfigFlag(context),
        null,
        // Full level for both timing factors: the sequence's own frame delay.
        1f,
        1f,
        capture,
    )

    /** The face step's events (face analysis enabled, the face's path ended). */
    private val faceEvents = MutableSharedFlow<Any?>(extraBufferCapacity = 16)

    @Suppress("UNCHECKED_CAST")
    private val audio = CaptureSession(
        context,
        cameraParams,
        params,
        BitmapProcessor(components.getLogger().getLifecycleListener()),
        MutableStateFlow(null),
        MutableSharedFlow(extraBufferCapacity = 16),
        store.getSizeState() as MutableStateFlow<Size?>,
        MutableStateFlow(null),
        // The face step's events: its path's end starts the flash step.
        faceEvents,
        // The frames the face step picks for each step of the face's path, for the frame streaming.
        store.getFaceChannel(),
        MutableStateFlow<Size?>(null),
        frames,
        orientation,
        orientation,
        orientation,
        store.getErrorChannel(),
        // The face's regions of the frames, for the frame streaming.
        store.getFaceChannel(),
        MutableSharedFlow(extraBufferCapacity = 16),
        MutableStateFlow(null),
        // The last frame shown, as a bitmap.
        store.getLastEvent() as MutableStateFlow<Any?>,
        MutableSharedFlow(extraBufferCapacity = 16),
        components.getCamera(),
        flash,
        components.getLogger().getErrorListener(),
    )

    private val video = ActivityLauncher(context, components.getSettings().orientation, screen)

    @Suppress("UNCHECKED_CAST")
    private val lastFrame = LastFrameHold(store.getFrameChannel() as MutableSharedFlow<FrameEncoded>)

    /**
     * The frame streaming: the face step's frames are encoded (codec3.VideoEncoder) with the codec the
     * session controller picked, at the preview's size; the encoded frames go to the session controller,
     * the capture's last frame (the server's video frame count) final. It stops with the face step.
     */
    @Suppress("UNCHECKED_CAST")
    private val encoder = CoroutineHost(
        store.getModelState() as Flow<CodecSelector?>,
        store.getSizeState() as Flow<Size?>,
        store.getFaceChannel() as Flow<Region>,
        store.getVideoChannel() as MutableSharedFlow<Outcome>,
        SourceHandle(lastFrame, params.camera.metrics.frames),
        ::VideoEncoder,
    ).also { encoder -> audio.coroutineContext[Job]!!.invokeOnCompletion { encoder.stop() } }

    private val flashAnimations = MutableSharedFlow<AnimationBase>(extraBufferCapacity = 16)
    private val countdownEnds = MutableSharedFlow<CountdownEvents.CountdownEvent>(extraBufferCapacity = 16)

    /**
     * The flash countdown's view side: each colour of the flash step (shown for its duration, its width the share of
     * the sequence shown) and its view states in; the screen's animations and the countdown's end out.
     */
    private val countdown = CountdownFlows(
        emptyFlow(),
        flashStates.filterIsInstance<Session.Action.FlashWithColor>().map { CountdownEvents.Frame(it.color, (it.progress * 100).toInt(), it.duration) },
        emptyFlow(),
        flashStates.filterIsInstance<CountdownEvents.CannyViewState>(),
        flashAnimations,
        countdownEnds,
        MutableSharedFlow(extraBufferCapacity = 16),
        MutableSharedFlow(extraBufferCapacity = 16),
    ).also { countdown -> audio.coroutineContext[Job]!!.invokeOnCompletion { countdown.stop() } }

    /** What the face step's feedback changes on the screen (the guide's blur, vibrations, the crop area). */
    private val feedback = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    /**
     * The face guide's view side: the face step's crop, states, scale and events in (its result,
     * output and progress flows), the feedback changes out to the capture screen.
     */
    @Suppress("UNCHECKED_CAST")
    private val guide = FlowHost(
        audio.resultChannel.filterIsInstance<CropRect>(),
        (store.getSizeState() as Flow<Size?>).filterNotNull(),
        orientation.filterNotNull().map { it.degrees },
        audio.resultChannel.filterIsInstance<FaceTargets.CaptureState>(),
        audio.outputChannel.filterIsInstance<FaceTargets.ProgressState>(),
        audio.progressFlow.filterIsInstance<FaceTargets.SessionEvent>(),
        feedback,
        MutableSharedFlow(extraBufferCapacity = 16),
        feedback,
    ).also { guide -> audio.coroutineContext[Job]!!.invokeOnCompletion { guide.stop() } }

    init {
        screen.launch { feedback.collect { screen.submit(it as AnimationBase) } }
        // The face step stops when the session ends (or new parameters replace this flow): the capture
        // screen's session goes idle, so the screen closes.
        audio.coroutineContext[Job]!!.invokeOnCompletion { screen.inbound.tryEmit(Update.Idle) }
    }

    init {
        // The streamer's camera settings, which every video frame carries: the camera's lens and the
        // screen's orientation (flow3/FrameCollector would send them, but nothing builds it).
        screen.launch {
            orientation.filterNotNull().collect { (store.getLivenessChannel() as MutableSharedFlow<Message2>).emit(Message2.CameraSettings(cameraParams.getStatus(), it.degrees)) }
        }
        // The face in place (the face step's path ended) starts the flash step.
        flash.launch {
            faceEvents.filterIsInstance<SessionEvent.Finished>().collect { flash.onFaceReady() }
        }
        // The face path's end also ends the capture: its last frame goes final (state.LastFrameHold).
        screen.launch { faceEvents.filterIsInstance<SessionEvent.Finished>().collect { lastFrame.finish() } }
        // The flash countdown's view side plays its animations on the capture screen; how the countdown ended goes to
        // the flash step (CollectFlowCollector: an abort starts it over).
        screen.launch { flashAnimations.collect { screen.submit(it) } }
        flash.launch { countdownEnds.collect(CollectFlowCollector(flash, this)) }
        audio.coroutineContext[Job]!!.invokeOnCompletion { capture.stop() }
    }

    override fun getAudio(): SignalHandler = audio

    override fun getVideo(): AudioConfig = video

    /** A capture flow's screen session, with the camera its GL view shows. */
    class Screen(
        val camera: Camera2,
        timeout: LaunchSettings,
        primaryHost: EventSink,
        secondaryHost: EventSink,
        key: ScaleListener,
        bodyWriter: MutableSharedFlow<Any?>,
        headerWriter: MutableSharedFlow<Any?>,
        footerWriter: MutableSharedFlow<Any?>,
        cache: MutableSharedFlow<Any?>,
        signer: Flow<Any?>,
        verifier: Flow<Any?>,
        inbound: MutableSharedFlow<Update>,
        outbound: MutableSharedFlow<Result2>,
        labels: Flow<String>,
        listener: DisplayInfo,
        flags: FlagSet,
    ) : ViewSession(timeout, primaryHost, secondaryHost, key, bodyWriter, headerWriter, footerWriter, cache, signer,
        verifier, inbound, outbound, labels, listener, flags, Dispatchers.Default)

    /** The drawn frame's height, as the capture screen's GL view reports it. */
    private class FrameHeight : EventSink {
        @Volatile
        var height: Int = 0

        override fun setFrameHeight(height: Int) {
            this.height = height
        }
    }
}
