package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.api.JalleLor
import com.jallelor.sdk.core.cache.SessionUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] of [JalleLor.UIState] values that collects [upstream] through a [UiStateCollector]
 * wrapped around the downstream collector.
 */
internal class UiStateFlow(
    private val upstream: Flow<SessionUiState>,
) : Flow<JalleLor.UIState> {

    /**
     * Each call wraps the given collector in a new UiStateCollector, so separate collectors never
     * share one, and upstream is collected again for each.
     */
    override suspend fun collect(collector: FlowCollector<JalleLor.UIState>) {
        val filter = UiStateCollector(downstream = collector)
        upstream.collect(filter)
    }
}
