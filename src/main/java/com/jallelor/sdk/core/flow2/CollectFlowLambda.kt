package com.jallelor.sdk.core.flow2

import kotlinx.coroutines.CoroutineScope as H_2

internal class CollectFlowLambda(
    private val flowOwner: CountdownFlows,
) : suspend (H_2) -> Unit {

    /**
     * The scope argument is ignored; every value from countdownFlow is forwarded through
     * flowOwner.
     */
    override suspend fun invoke(scope: H_2) {
        val source = flowOwner.frameFlow()
        source.collect(ForwardingCollector(flowOwner))
    }
}
