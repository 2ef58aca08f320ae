package com.jallelor.sdk.core.defaults

import kotlinx.coroutines.CoroutineScope

internal class ObserveInbound(private val owner: SessionActivity) {
    /** Forwards every item of the owner's inbound flow to a [FlowEmitter] bound to the same owner. */
    suspend fun CoroutineScope.observe() {
        // Each call builds a fresh emitter; observe returns only once collect returns.
        owner.faceResult.inbound.collect(FlowEmitter(owner))
    }
}
