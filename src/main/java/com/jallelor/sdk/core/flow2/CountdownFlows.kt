package com.jallelor.sdk.core.flow2

import android.graphics.Bitmap
import android.os.CountDownTimer
import com.jallelor.sdk.core.analysis.FacePath
import com.jallelor.sdk.core.state.AnimationBase
import com.jallelor.sdk.core.state.CountdownEvents
import com.jallelor.sdk.core.util.BaseController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The flash countdown's view side: turns the flash step's events, colours, histogram bitmaps and
 * view states into animation commands, and reports the countdown's end, the frame type to send
 * and the face path to show.
 */
class CountdownFlows(
    private val events: Flow<CountdownEvents.Event>,
    private val frames: Flow<CountdownEvents.Frame>,
    private val bitmaps: Flow<Bitmap>,
    private val viewStates: Flow<CountdownEvents.CannyViewState?>,
    internal val animations: MutableSharedFlow<AnimationBase>,
    private val countdownEvents: MutableSharedFlow<CountdownEvents.CountdownEvent>,
    private val frameTypes: MutableSharedFlow<TransitionData>,
    internal val facePaths: MutableSharedFlow<FacePath>,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseController(dispatcher) {

    /** The countdown running after the flash step went idle, if any. */
    var timer: CountDownTimer? = null

    init {
        launch { collectFlow(this@CountdownFlows) }
        launch(block = CollectFlowLambda(this))
        launch(block = EmitFlowLambda(this))
        launch { DistinctCollectLambda(this@CountdownFlows).invoke(this) }
    }

    fun countdownFlow(): Flow<CountdownEvents.Event> = events

    fun frameFlow(): Flow<CountdownEvents.Frame> = frames

    fun emittedFlow(): Flow<Bitmap> = bitmaps

    suspend fun send(command: AnimationBase.Bitmapped) {
        animations.emit(command)
    }

    suspend fun updateAnimation(command: AnimationBase.Bitmapped) {
        animations.emit(command)
    }

    /** Called from the countdown's ticks too, so it never suspends. */
    fun emitState(command: AnimationBase.Bitmapped) {
        animations.tryEmit(command)
    }

    suspend fun transition(frameType: TransitionData) {
        frameTypes.emit(frameType)
    }

    /** Starts the closing countdown; a running one starts over. */
    fun finish() {
        timer?.cancel()
        timer = CountdownTickTimer(this).also { it.start() }
    }

    fun resetState() {
        timer = null
    }

    override fun doStop() {
        timer?.cancel()
        timer = null
    }

    /** The frame type the next frames go to the server as. */
    enum class TransitionData {
        GPA_SUPPLEMENTARY_FRAME,
    }

    companion object {
        @JvmStatic
        fun countdownFlow(owner: CountdownFlows): Flow<CountdownEvents.Event> = owner.events

        @JvmStatic
        fun sourceOf(owner: CountdownFlows): Flow<CountdownEvents.CannyViewState?> = owner.viewStates

        @JvmStatic
        fun countdownSink(owner: CountdownFlows): MutableSharedFlow<CountdownEvents.CountdownEvent> = owner.countdownEvents

        @JvmStatic
        suspend fun publish(owner: CountdownFlows, command: AnimationBase.Bitmapped) {
            owner.animations.emit(command)
        }

        @JvmStatic
        suspend fun publishFace(owner: CountdownFlows, face: FacePath) {
            owner.facePaths.emit(face)
        }
    }
}
