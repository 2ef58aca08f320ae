package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.flow.FlowCollector

class FlowEmitter(
    private val resource: DoubleOps
) : FlowCollector<ClassRecord?> {

    /**
     * Forwards every collected value, null included, to DoubleOps.recordReading for this resource.
     */
    override suspend fun emit(value: ClassRecord?) {
        DoubleOps.recordReading(owner = resource, reading = value)
    }
}
