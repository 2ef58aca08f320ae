/*
 * Each collect call wraps the caller's collector in a fresh SessionFilter and collects the source
 * through it, so the filtering happens inline on the source's emissions.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.cache.SessionUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a source flow and only emits states belonging to the expected [SessionImpl].
 */
internal class SessionFlow(
    private val source: kotlinx.coroutines.flow.Flow<SessionUiState>,
    private val expected: SessionImpl,
) : kotlinx.coroutines.flow.Flow<SessionUiState> {

    override suspend fun collect(collector: FlowCollector<SessionUiState>) {
        // Suspends until the source completes, so collecting this flow lasts exactly as long as
        // the source does.
        source.collect(
            SessionFilter(
                downstream = collector,
                expected = expected,
            )
        )
    }

    private class SessionFilter(
        private val downstream: FlowCollector<SessionUiState>,
        private val expected: SessionImpl,
    ) : FlowCollector<SessionUiState> {

        override suspend fun emit(value: SessionUiState) {
            // Compared with equals, so states from other sessions are dropped without signal.
            if (value.session == expected) {
                downstream.emit(value)
            }
        }
    }
}
