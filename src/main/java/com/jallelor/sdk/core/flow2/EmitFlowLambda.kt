package com.jallelor.sdk.core.flow2

import kotlinx.coroutines.CoroutineScope as H_2

internal class EmitFlowLambda(
    private val flowOwner: CountdownFlows,
) : suspend (H_2) -> Unit {

    /**
     * Unlike CollectFlowLambda, this passes scope on, building a fresh BitmapCollector for every
     * invoke.
     */
    override suspend fun invoke(scope: H_2) {
        val source = flowOwner.emittedFlow()
        val collector = BitmapCollector(scope, flowOwner)
        source.collect(collector)
    }
}
