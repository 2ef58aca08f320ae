/*
 * Filters a boolean flow so collectors receive only its true values.
 */
package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatFlow(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call wraps the collector anew, dropping false values before they reach it.
        upstream.collect(FloatCollector(collector))
    }
}
