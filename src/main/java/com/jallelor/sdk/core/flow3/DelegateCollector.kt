package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.state.Message2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each action on to the streamer's collector
 */
class DelegateCollector(private val streamer: Streamer) :
    FlowCollector<Message2?> {

    /**
     * Null values are forwarded as well, so the downstream collector also sees them.
     */
    override suspend fun emit(value: Message2?) {
        streamer.stateCollector.emit(value)
    }
}
