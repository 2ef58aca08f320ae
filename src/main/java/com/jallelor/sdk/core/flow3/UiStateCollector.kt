package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.api.JalleLor
import com.jallelor.sdk.core.cache.SessionUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that extracts [JalleLor.UIState] values from internal UI state wrappers.
 */
internal class UiStateCollector(
    private val downstream: FlowCollector<JalleLor.UIState>,
) : FlowCollector<SessionUiState> {

    override suspend fun emit(value: SessionUiState) {
        // Only the bare state is forwarded; the session tag is dropped, so downstream cannot tell
        // sessions apart.
        downstream.emit(value.uiState)
    }
}
