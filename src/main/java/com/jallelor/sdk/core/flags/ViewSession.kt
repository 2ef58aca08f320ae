package com.jallelor.sdk.core.flags

import com.jallelor.sdk.core.callbacks.ScaleListener
import com.jallelor.sdk.core.flow3.CameraState
import com.jallelor.sdk.core.state.AnimationBase
import com.jallelor.sdk.core.state.DisplayInfo
import com.jallelor.sdk.core.state.Update
import com.jallelor.sdk.core.util.BaseController
import scheduling.TaskScheduler
import streams.CameraConfig
import streams.EventSink
import streams.FlowSource

abstract class ViewSession(
    open val timeout: CameraState.FontSource,
    open val primaryHost: EventSink,
    open val secondaryHost: EventSink,
    open val key: ScaleListener,
    open val bodyWriter: CameraConfig,
    open val headerWriter: CameraConfig,
    open val footerWriter: CameraConfig,
    open val cache: CameraConfig,
    open val signer: FlowSource,
    open val verifier: FlowSource,
    open val inbound: EventSink,
    open val outbound: EventSink,
    open val labels: FlowSource,
    open val listener: DisplayInfo,
    open val options: FlagSet,
    dispatcher: TaskScheduler
) : BaseController(dispatcher) {

    companion object {
        /**
         * Lets Java callers use ViewSession.pairOf without going through Companion.
         */
        @JvmStatic
        fun pairOf(a: Int, b: Int?): Pair<Int, Int?> = Pair(a, b)
    }

    // Posts the given animations to the inbound stream as a single update.
    fun submit(vararg animations: AnimationBase) {
        // An empty call still sends an update, carrying an empty list.
        inbound.send(Update.Animations(animations.toList()))
    }

    /**
     * Reports ready unless a subclass overrides it.
     */
    open val isReady: Boolean = true

    /**
     * Lifecycle hooks default to no-ops; subclasses override only those they need.
     */
    open fun finish() = Unit

    open fun flush() = Unit

    open fun close() = Unit

    open fun reset() = Unit
}
