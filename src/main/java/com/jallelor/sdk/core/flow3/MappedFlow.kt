package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.cache.SessionState
import app.error2.RequestHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] of [RequestHandler] values, made by collecting [upstream] through a
 * [MappingCollector].
 */
internal class MappedFlow(
    private val upstream: Flow<SessionState>,
) : Flow<RequestHandler> {

    /**
     * Each collect call builds its own MappingCollector and collects upstream again, so separate
     * collectors never share mapping work.
     */
    override suspend fun collect(collector: FlowCollector<RequestHandler>) {
        val mapping = MappingCollector(downstream = collector)
        upstream.collect(mapping)
    }
}
