/*
 * Filters by wrapping the downstream collector: collect hands source a CollectorWrapper that
 * forwards true emissions and silently drops false ones.
 */
package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the `true` values of [source]. */
class FlowWrapper(
    private val source: Flow<Boolean>,
) : Flow<Boolean> {
    private class CollectorWrapper(
        private val delegate: FlowCollector<Boolean>,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) delegate.emit(value)
        }
    }

    /**
     * Each call collects source again through a new wrapper.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect(CollectorWrapper(collector))
}
