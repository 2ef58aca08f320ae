package com.jallelor.sdk.core.flow3

import app.error2.Orientation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Forwards the upstream values to the collector through an OrientationCollector.
class TransformingFlow(
    private val upstream: Flow<Orientation?>
) : Flow<Orientation> {

    /**
     * Each collect builds a fresh wrapper and collects upstream again, so separate collectors
     * never share one wrapper.
     */
    override suspend fun collect(collector: FlowCollector<Orientation>) {
        val wrapper = OrientationCollector(collector)
        upstream.collect(wrapper)
    }
}
