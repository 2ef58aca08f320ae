package flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** Builds the flow store's states and event streams on kotlinx's MutableStateFlow and MutableSharedFlow. */
object FlowBuilder {

    /** A state holding [initial] until it is set. */
    @JvmStatic
    fun state(initial: Any?): StateChannel = StateHolder(MutableStateFlow(initial))

    /**
     * An event stream replaying [replay] values with [extraBuffer] more buffered; [defaults] is the
     * decompiled call's defaults mask: the overflow policy stays kotlinx's default (suspend).
     */
    @JvmStatic
    fun eventChannel(replay: Int, extraBuffer: Int, defaults: Int): EventChannel =
        EventHolder(MutableSharedFlow(replay, extraBuffer))

    /** An event stream replaying [replay] values with [extraBuffer] more buffered, on [overflow] when full. */
    @JvmStatic
    fun boundedEventChannel(replay: Int, extraBuffer: Int, overflow: BufferOverflow): EventChannel =
        EventHolder(MutableSharedFlow(replay, extraBuffer, overflow))

    private class StateHolder(flow: MutableStateFlow<Any?>) : StateChannel, MutableStateFlow<Any?> by flow

    private class EventHolder(flow: MutableSharedFlow<Any?>) : EventChannel, MutableSharedFlow<Any?> by flow
}
