package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.flow.FlowCollector

internal class FlowEmitter(
    private val resource: SensorSampler
) : FlowCollector<ClassRecord> {

    /**
     * Forwards every collected reading to the sampler's processReading.
     */
    override suspend fun emit(value: ClassRecord) {
        resource.processReading(value)
    }
}
