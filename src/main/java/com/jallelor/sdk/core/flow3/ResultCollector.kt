package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.cache.SessionState
import kotlinx.coroutines.flow.FlowCollector

internal class ResultCollector(
    private val collector: FlowCollector<SessionState>,
    private val session: SessionImpl
) : FlowCollector<SessionState> {
    // Forwards only the states that belong to this session.
    override suspend fun emit(state: SessionState) {
        // Non-matching states are dropped, not buffered; == uses equals, so an equal but distinct
        // session also passes.
        if (state.session == session) collector.emit(state)
    }
}
