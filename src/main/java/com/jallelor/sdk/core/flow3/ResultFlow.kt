/*
 * Wraps an upstream state flow so that every collector receives only states belonging to one
 * session.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.cache.SessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ResultFlow(
    private val flow: Flow<SessionState>,
    private val session: SessionImpl
) : Flow<SessionState> {
    override suspend fun collect(collector: FlowCollector<SessionState>) {
        // Each collect call wraps the caller's collector in its own filtering ResultCollector.
        flow.collect(ResultCollector(collector, session))
    }
}
