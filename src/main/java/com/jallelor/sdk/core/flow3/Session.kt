package com.jallelor.sdk.core.flow3

import android.content.Context
import android.graphics.Bitmap
import com.jallelor.sdk.core.analysis.FacePath
import com.jallelor.sdk.core.analysis.SessionState
import com.jallelor.sdk.core.capture2.FrameInfo
import com.jallelor.sdk.core.flash.ColourSequence
import com.jallelor.sdk.core.flash.FlashSequence
import com.jallelor.sdk.core.flash.FrameConfig
import com.jallelor.sdk.core.implements_.ConfigFlag
import com.jallelor.sdk.core.camera.FrameSource
import com.jallelor.sdk.core.face2.Face
import com.jallelor.sdk.core.state.CaptureSource
import com.jallelor.sdk.core.state.Message2
import com.jallelor.sdk.core.state.SignalHandler
import com.jallelor.sdk.core.util.BaseController
import com.tinder.StateMachine
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import statemachine.Sink

/**
 * The flash (lux) step of a capture: a two-state graph, Idle and Active, on tinder's state machine.
 * Actions arrive on [eventChannel]; each transition's side effect (a [FrameStep]) runs on this
 * scope through StateContinuation: view states and flash colours go to the UI, idle frames are
 * analysed, and while the screen flashes each frame goes to the server as lux data.
 */
class Session(
    val context: Context,
    colours: ColourSequence,
    frameConfig: FrameConfig,
    val eventSink: MutableSharedFlow<Message2>,
    private val uiStates: MutableSharedFlow<Any>,
    private val analyzer: suspend (Any?) -> Any?,
    private val implementsHandle: ConfigFlag?,
    groupHandle: SessionState?,
    val primaryLevel: Float,
    val secondaryLevel: Float,
    /** The face capture that measures each frame while the screen flashes (flow3/CaptureCoordinator). */
    private val capture: CaptureSource,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseController(dispatcher), SignalHandler {

    val flashSequence = FlashSequence(colours, frameConfig, FlashCaptureListener(this))
    val eventChannel = Channel<Action>(Channel.UNLIMITED)
    /** Counts the flash sequence's finish calls. */
    val counter = AtomicInteger()
    /** Side effects run one at a time, in the order of their transitions. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val buffer = dispatcher.limitedParallelism(1)
    private var stateMachine = createGraph()
    /** The face step's state: the flash starts from Idle only once it is ready (TransitionHandler). */
    @Volatile
    private var groupHandle: SessionState? = groupHandle

    init {
        launch {
            for (action in eventChannel) stateMachine.transition(action)
        }
    }

    private fun createGraph() = StateMachine.create<Any, Any, Any> {
        initialState(GpaState.Idle)
        Sink.state(this, GpaState.Idle::class.java, GraphRegistrar(this@Session))
        Sink.state(this, GpaState.Active::class.java, HandlerRegistrar)
        onTransition(EventHandlerLambda(this@Session, this@Session))
    }

    fun getImplementsHandle(): ConfigFlag? = implementsHandle

    fun getGroupHandle(): SessionState? = groupHandle

    /** Stops the flashing and starts over in Idle. */
    fun reset() {
        flashSequence.stop()
        counter.set(0)
        stateMachine = createGraph()
    }

    suspend fun analyzeBitmap(value: Any?): Any? = analyzer(value)

    /** The face step reached the end of its path: the face is in place, so the flash may start. */
    fun onFaceReady() {
        groupHandle = SessionState(FacePath.READY, null)
        eventChannel.trySend(Action.Idle)
    }

    /** Entering Active: the screen starts flashing. */
    suspend fun waitForNextFrame() {
        flashSequence.start(primaryLevel, secondaryLevel)
    }

    /** A frame while Idle: its analysis goes to the UI. */
    suspend fun startWithChar(frame: FrameInfo) {
        uiStates.emit(analyzeBitmap(frame) ?: return)
    }

    /**
     * A camera frame the face step analysed (its bitmap and face): while the screen flashes it becomes the flash
     * step's new frame, with the face capture's measure of it, its session's id and the light.
     */
    fun onFrame(frame: FrameSource, bitmap: Bitmap, face: Face?) {
        if (stateMachine.state != GpaState.Active) return
        val measure = capture.analyseBitmap(bitmap, face)?.getConfig()
        eventChannel.trySend(Action.NewFrameEvent(FrameInfo(measure, frame.timestamp, capture.getSessionId().orEmpty(), capture.getBrightness(), face)))
    }

    /** A frame while flashing goes to the server as lux data. */
    suspend fun launchWithChar(frame: FrameInfo) {
        eventSink.emit(Message2.SendLuxData(frame))
    }

    /** The colour to show next. */
    suspend fun startWithTask(action: Action.FlashWithColor) {
        uiStates.emit(action)
    }

    suspend fun startWithVoid(viewState: Any) {
        uiStates.emit(viewState)
    }

    /** The flash step takes its frames as [Action.NewFrameEvent]s, not the camera's frames. */
    override fun handle(frame: FrameSource) = Unit

    override fun doStop() {
        flashSequence.stop()
        eventChannel.close()
    }

    sealed class GpaState {
        object Idle : GpaState()
        object Active : GpaState()
    }

    sealed class Action {
        data class CannyUiState(private val viewState: Any) : Action() {
            fun getViewState(): Any = viewState
        }
        data class NewFrameEvent(val frame: FrameInfo) : Action()
        /** Asks to start flashing. */
        object Idle : Action()
        data class FlashWithColor(val color: Int, val progress: Float, val duration: Long, val isLast: Boolean) : Action()
    }

    sealed class FrameStep {
        object Idle : FrameStep()
        data class CannyStep(val frameSource: FrameInfo) : FrameStep()
        data class FlashingStep(val frameSource: FrameInfo) : FrameStep()
        data class FlashWithColor(val action: Action.FlashWithColor) : FrameStep()
        data class SendView(val viewState: Any) : FrameStep()
    }
}
