package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the true values to the downstream collector.
 */
class FloatCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // False values are dropped without calling downstream, so true values keep their upstream
        // order.
        if (value) {
            downstream.emit(value)
        }
    }
}
