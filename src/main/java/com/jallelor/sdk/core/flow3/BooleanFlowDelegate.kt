package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that collects its upstream through a [FilterCollector].
 */
internal class BooleanFlowDelegate(
    private val upstream: Flow<Int>
) : Flow<Boolean> {

    /**
     * Each collection wraps the downstream collector in a new FilterCollector, so no collector
     * state is shared between collections.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FilterCollector(collector))
    }
}
