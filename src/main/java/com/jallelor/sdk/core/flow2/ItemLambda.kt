package com.jallelor.sdk.core.flow2

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the host's flow, passing each value to a [SessionEventEmitter] bound to [item] and the host.
 */
internal class ItemLambda(private val host: FlowHost, private val item: CoroutineScope) {
    suspend fun resumeCollect() {
        val flow = FlowHost.getFlow(host)
        // Each call builds its own emitter, bound to this item and host.
        flow.collect(SessionEventEmitter(item, host))
    }
}
