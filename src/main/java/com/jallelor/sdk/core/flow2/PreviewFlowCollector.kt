package com.jallelor.sdk.core.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal class PreviewFlowCollector(
    private val host: FlowHost
){

    /**
     * Suspends until the source completes; scope is only passed on to EmitCollector.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Skip values the comparator treats as equivalent before handing them to the collector
        host.createSource()
            .distinctUntilChanged(ReferenceEqualLambda)
            .collect(EmitCollector(scope, host))
    }

}
