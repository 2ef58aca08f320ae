/*
 * A suspending block that collects the owner's frame flow and hands each value back to the owner
 * through a ForwardingCollector.
 */
package com.jallelor.sdk.core.flow2

import kotlinx.coroutines.CoroutineScope

internal class CollectFlowLambda(
    private val flowOwner: CountdownFlows,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val source = flowOwner.frameFlow()
        source.collect(ForwardingCollector(flowOwner))
    }
}
