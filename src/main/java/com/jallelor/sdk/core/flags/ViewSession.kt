/*
 * Abstract session base that stores event sinks, shared flows and plain flows, and passes the
 * dispatcher to BaseController. Only submit does work: it wraps animations in one update and emits
 * it to inbound. The readiness flag and the lifecycle hooks are open defaults for subclasses to
 * override.
 */
package com.jallelor.sdk.core.flags

import com.jallelor.sdk.core.callbacks.ScaleListener
import app.error2.SessionConfig
import com.jallelor.sdk.core.state.AnimationBase
import com.jallelor.sdk.core.state.DisplayInfo
import com.jallelor.sdk.core.state.Result2
import com.jallelor.sdk.core.state.Update
import com.jallelor.sdk.core.util.BaseController
import events.EventSink
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

abstract class ViewSession(
    open val timeout: SessionConfig,
    open val primaryHost: EventSink,
    open val secondaryHost: EventSink,
    open val key: ScaleListener,
    open val bodyWriter: MutableSharedFlow<Any?>,
    open val headerWriter: MutableSharedFlow<Any?>,
    open val footerWriter: MutableSharedFlow<Any?>,
    open val cache: MutableSharedFlow<Any?>,
    open val signer: Flow<Any?>,
    open val verifier: Flow<Any?>,
    open val inbound: MutableSharedFlow<Update>,
    open val outbound: MutableSharedFlow<Result2>,
    open val labels: Flow<String>,
    open val listener: DisplayInfo,
    open val flags: FlagSet,
    dispatcher: CoroutineDispatcher
) : BaseController(dispatcher) {

    companion object {
        /**
         * JvmStatic lets Java callers use this as a static method on ViewSession.
         */
        @JvmStatic
        fun pairOf(a: Int, b: Int?): Pair<Int, Int?> = Pair(a, b)
    }

    // Posts the given animations to the inbound stream as a single update.
    fun submit(vararg animations: AnimationBase) {
        // tryEmit never suspends and its Boolean result is ignored, so the flow's buffer setup
        // decides whether an update is kept. An empty call still emits an update with an empty
        // list.
        inbound.tryEmit(Update.Updates(animations.toList()))
    }

    /**
     * Stays true unless a subclass overrides it.
     */
    open val isReady: Boolean = true

    /**
     * This and the three hooks below do nothing unless a subclass overrides them.
     */
    open fun finish() = Unit

    open fun flush() = Unit

    open fun close() = Unit

    open fun reset() = Unit
}
