package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.cache.SessionState
import app.error2.RequestHandler
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that converts each [SessionState] into a [RequestHandler] and
 * emits it to [downstream].
 */
internal class MappingCollector(
    private val downstream: FlowCollector<RequestHandler>,
) : FlowCollector<SessionState> {

    /**
     * Emits exactly one RequestHandler per SessionState, in upstream order, and suspends until
     * downstream has handled it.
     */
    override suspend fun emit(value: SessionState) {
        downstream.emit(value.state)
    }
}
