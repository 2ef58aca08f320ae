package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow3 collector that calls [CaptureCoordinator.resetSession] for every emitted value.
 */
internal class ResumeCollector(private val host: CaptureCoordinator) : FlowCollector<Unit> {
    /**
     * Every emission triggers a resume, so repeated values resume repeatedly.
     */
    override suspend fun emit(value: Unit) {
        host.resetSession()
    }
}
