package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each non-null value on to the view
 */
class IntValueCollector(private val streamer: Streamer) :
    FlowCollector<Int?> {

    /**
     * Null values are dropped, so the view receives only actual progress values.
     */
    override suspend fun emit(value: Int?) {
        value?.let {
            streamer.view.setProgress(it)
        }
    }
}
